/*
 * Bundles the settings of an audio-focus request. On API 26 and later it also builds a platform
 * AudioFocusRequest from them. Below 26 it leaves that request null and instead wraps the listener
 * so that focus changes pass through the given handler. equals and hashCode compare the settings,
 * not the built request.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class FocusRequestHolder {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    public final Handler handler;
    public final androidx.media3.common.AudioAttributes audioAttributes;
    public final boolean willPauseWhenDucked;
    public final Object focusRequest;

    public FocusRequestHolder(int focusGain, AudioManager.OnAudioFocusChangeListener listener, Handler handler,
                              androidx.media3.common.AudioAttributes audioAttributes, boolean willPauseWhenDucked, boolean acceptsDelayedFocusGain) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        // Before API 26 the wrapper is stored, so the listener is reached through the handler.
        if (Build.VERSION.SDK_INT < 26) {
            this.focusListener = new HandlerFocusListener(listener, handler);
        } else {
            this.focusListener = listener;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The builder gets the original listener rather than focusListener, together with the
            // handler, and the media3 attributes converted to platform attributes.
            this.focusRequest = new AudioFocusRequest.Builder(focusGain)
                    .setAudioAttributes(audioAttributes.getAudioAttributesV21().audioAttributes)
                    .setWillPauseWhenDucked(willPauseWhenDucked)
                    .setOnAudioFocusChangeListener(listener, handler)
                    .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain)
                    .build();
        } else {
            // Null below API 26, where the AudioFocusRequest class does not exist.
            this.focusRequest = null;
        }
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FocusRequestHolder)) {
            return false;
        } else {
            FocusRequestHolder request = (FocusRequestHolder) other;
            // acceptsDelayedFocusGain and focusRequest are not compared, so holders that differ
            // only in delayed-gain acceptance are equal.
            return this.focusGain == request.focusGain && this.willPauseWhenDucked == request.willPauseWhenDucked
                    && Objects.equals(this.focusListener, request.focusListener)
                    && Objects.equals(this.handler, request.handler)
                    && Objects.equals(this.audioAttributes, request.audioAttributes);
        }
    }

    public final int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent.
        return Objects.hash(this.focusGain, this.focusListener, this.handler, this.audioAttributes, this.willPauseWhenDucked);
    }
}
