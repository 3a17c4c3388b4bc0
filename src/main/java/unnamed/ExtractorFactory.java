/*
 * Small adapter whose int type picks its behavior. As a ListenerSet.Event it hands each
 * Player.Listener to an empty handler, and as a Function it turns a Tracks value into its Bundle.
 * getExtractorConstructor looks up an optional extractor class by reflection. The static helpers
 * read Insets fields, return two named ColorSpace constants and set a BitmapFactory.Options
 * preferred color space, and none of them share state.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Insets;
import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class ExtractorFactory implements ListenerSet.Event, Function {

    public final int type;

    public ExtractorFactory(int type) {
        this.type = type;
    }

    @Override
    public void invoke(Object obj) {
        onEvent((Player.Listener) obj);
    }

    @Override
    public Object apply(Object obj) {
        return toBundle((Tracks) obj);
    }

    // No callback is delivered to the listener for any of these event types
    private void onEvent(Player.Listener listener) {
    }

    private static Bundle toBundle(Tracks trackSet) {
        return trackSet.toBundle();
    }

    public static int getLeftInset(Insets insets) {
        return insets.left;
    }

    public static ColorSpace.Named getDisplayP3() {
        return ColorSpace.Named.DISPLAY_P3;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
        opts.inPreferredColorSpace = cs;
    }

    public static int getTopInset(Insets insets) {
        return insets.top;
    }

    public static ColorSpace.Named getSrgb() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * Type 12 asks FlacLibrary.isAvailable by reflection and returns the FlacExtractor constructor
     * taking one int, or null when that call returns false or null; any other type returns
     * MidiExtractor's no-argument constructor. A missing class or method propagates as an
     * exception rather than null.
     */
    public Constructor getExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        switch (this.type) {
            case 12:
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0])) ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }
}
