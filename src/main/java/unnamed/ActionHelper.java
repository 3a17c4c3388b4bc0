/*
 * Gathers small helpers and callbacks in one class, and the int field kind picks which branch an
 * instance takes. The static methods either cast an Object to an Android platform type or build
 * one exception with a message and throw it. An instance can act as a listener event reacting to
 * audio output callbacks, as a function returning an object's simple class name, as a
 * window-insets listener that pads a view, or as a Gson object constructor giving an empty list or
 * map. Only invoke and construct read kind, so the value must fit the role the instance is used
 * in.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.media.AudioDescriptor;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.tornerix.android.tv.ui.activity.CloudLoginActivity;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.EOFException;
import java.util.NoSuchElementException;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

public final class ActionHelper implements androidx.media3.common.util.ListenerSet.Event, com.google.common.base.Function, OnApplyWindowInsetsListener, ObjectConstructor {
    /**
     * Branch selector. invoke handles 2, 3, 4 and 5 and sends any other value to its sink-callback
     * branch. construct treats 28 as a list and any other value as a map.
     */
    public final int kind;

    public ActionHelper(int i) {
        this.kind = i;
    }

    /**
     * Unchecked cast: a non-null object of another type throws ClassCastException, and null passes
     * through as null.
     */
    public static ImageDecoder.Source toImageDecoderSource(Object obj) {
        return (ImageDecoder.Source) obj;
    }

    public static AudioDescriptor castAudioDescriptor(Object obj) {
        return (AudioDescriptor) obj;
    }

    /**
     * EOFException is checked, so it leaves through sneakyThrow from a method with no throws
     * clause. Callers catch the EOFException itself, not a wrapper.
     */
    public static void throwEof() {
        try {
            throw new EOFException();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwWithNumberAndChar(int value, int ch, String message) {
        // Appends the number and then the code unit as a character: value 5, ch 65 and message
        // "x=" give "x=5A".
        throw new IllegalArgumentException(message + value + (char) ch);
    }

    public static void throwLineNotFound(long limit, Object content) {
        try {
            // The message ends with an ellipsis character after the content. As in throwEof, the
            // checked exception escapes through sneakyThrow.
            throw new EOFException("\\n not found: limit=" + limit + " content=" + content + "\u2026");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwAlreadyAttached(Fragment fragment, String prefix) {
        throw new IllegalStateException(prefix + fragment.toString() + " is already attached to a FragmentManager.");
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwNumberFormat(Object value, String message) {
        throw new NumberFormatException(message + value);
    }

    public static void throwWithIndex(Object value, String message, int index) {
        // The order is message, index, value, with no separator: message "at ", index 3 and value
        // "x" give "at 3x".
        throw new IllegalArgumentException(message + index + value);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwWithParts(String message, Object first, Object second, Object third, int ch) {
        // Only the last argument is turned into a character. The three objects are joined by their
        // toString text, one after another.
        throw new IllegalArgumentException(message + first + second + third + (char) ch);
    }

    /**
     * Appends value to the caller's own builder before throwing, so a caller that still holds the
     * builder sees the added text.
     */
    public static void throwFromBuilder(StringBuilder builder, Object value) {
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwWithValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwWithObject(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwJsonIo(Object value, String message) {
        // toString is called explicitly, so a null value throws NullPointerException instead of
        // JsonIOException.
        throw new JsonIOException(message + value.toString());
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        Object payloadTask = obj;
        // Acts as a null check: a null argument throws NullPointerException before the name is
        // looked up.
        payloadTask.getClass();
        return payloadTask.getClass().getSimpleName();
    }

    @Override // unnamed.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            // Reacts only when this listener is still the output's active one, so callbacks from
            // an earlier track are ignored. Offload is marked disabled only while it is active.
            case 5:
                AudioTrackListener trackListener = (AudioTrackListener) obj;
                AudioOutput output = trackListener.sink;
                if (trackListener == output.activeListener && output.offloadActive) {
                    output.offloadDisabled = true;
                    return;
                }
                return;
            case 2:
                AudioTrackListener trackListener2 = (AudioTrackListener) obj;
                AudioOutput output2 = trackListener2.sink;
                // Reports buffer figures only for the active listener, and only when a sink
                // listener is set to receive them.
                if (trackListener2 == output2.activeListener && output2.sinkListener != null) {
                    OutputConfig outputConfig = output2.configuration;
                    int frameSize = outputConfig.frameSize;
                    // Long.MIN_VALUE + 1 stays as the duration when frame size is -1, so only a
                    // known frame size yields a real buffer duration.
                    long bufferSizeUs = -9223372036854775807L;
                    if (frameSize != -1) {
                        // Dividing buffer bytes by bytes per frame gives whole frames, for example
                        // 8192 / 4 = 2048 frames, which are then turned into microseconds at the
                        // track's sample rate.
                        long frames = ((TrackParams) outputConfig.trackParams).bufferSize / frameSize;
                        AudioTrackHolder trackHolder = output2.trackHolder;
                        trackHolder.getClass();
                        bufferSizeUs = MediaUtil.sampleCountToDurationUs(frames, trackHolder.audioTrack.getSampleRate());
                    }
                    // Time since the output was last fed, on the elapsed-realtime clock, which
                    // keeps counting through device sleep.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - output2.lastFeedElapsedRealtimeMs;
                    AudioSinkListener appContextProvider = output2.sinkListener;
                    int bufferSize = ((TrackParams) output2.configuration.trackParams).bufferSize;
                    long bufferSizeMs = MediaUtil.usToMs(bufferSizeUs);
                    EventDispatcher eventDispatcher = ((AudioRenderer) appContextProvider.renderer).eventDispatcher;
                    Handler handler = eventDispatcher.handler;
                    // Without a handler the report is dropped. With one, the task runs later on
                    // that handler's thread.
                    if (handler != null) {
                        handler.post(new PlayerEventTask(eventDispatcher, bufferSize, bufferSizeMs, elapsedRealtime));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                AudioTrackListener trackListener3 = (AudioTrackListener) obj;
                trackListener3.getClass();
                // The shared static count drops before the listener check, so it decreases even
                // when no sink listener is registered.
                AudioOutput.pendingReleaseCount.getAndDecrement();
                AudioSinkListener appContextProvider2 = trackListener3.sink.sinkListener;
                if (appContextProvider2 != null) {
                    int encoding = trackListener3.config.encoding;
                    Object bitmapTargetBase = trackListener3.config;
                    EventDispatcher eventDispatcher2 = ((AudioRenderer) appContextProvider2.renderer).eventDispatcher;
                    Handler handler2 = eventDispatcher2.handler;
                    if (handler2 != null) {
                        // Kind 3 with the track configuration as payload.
                        handler2.post(new PlayerEventTask(eventDispatcher2, (Object) bitmapTargetBase, 3));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                AudioTrackListener trackListener4 = (AudioTrackListener) obj;
                AudioOutput output3 = trackListener4.sink;
                if (trackListener4 == output3.activeListener) {
                    AudioSinkListener appContextProvider3 = output3.sinkListener;
                    // Sleep is signalled only when offload is enabled and the renderer has a
                    // wakeup listener set.
                    if (appContextProvider3 != null && output3.offloadEnabled) {
                        androidx.media3.exoplayer.Renderer.WakeupListener cacheStorage = ((AudioRenderer) appContextProvider3.renderer).cacheStorage;
                        if (cacheStorage != null) {
                            cacheStorage.onSleep();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Reads the renderer's capabilities listener under the renderer lock, then takes
                // the listener's own lock separately. The two locks are held one after the other,
                // never nested.
                AudioSinkListener appContextProvider4 = ((SinkCallback) obj).sink.sinkListener;
                if (appContextProvider4 != null) {
                    Renderer renderer = (AudioRenderer) appContextProvider4.renderer;
                    CapabilitiesListener capabilitiesListener = null;
                    synchronized (renderer.lock) {
                        CapabilitiesListener capabilitiesListener2 = renderer.capabilitiesListener;
                        if (capabilitiesListener2 != null) {
                            capabilitiesListener = capabilitiesListener2;
                        }
                    }
                    if (capabilitiesListener != null) {
                        synchronized (capabilitiesListener.lock) {
                            capabilitiesListener.settings.getClass();
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // unnamed.SearchListener
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The type mask selects which insets become padding. Returning the insets unconsumed lets
        // child views still receive them.
        Insets padding = insets.getInsets(519);
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return insets;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Kind 28 gives a new ArrayList. Any other kind gives a LinkedHashMap, which keeps keys in
        // insertion order.
        switch (this.kind) {
            case 28:
                return new java.util.ArrayList<>();
            default:
                return new java.util.LinkedHashMap<>();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to the type parameter is erased, so nothing is checked at runtime and the
        // throwable leaves unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(th).
        throw (T) th;
    }
}
