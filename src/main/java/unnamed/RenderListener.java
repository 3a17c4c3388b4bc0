/*
 * Receives start, stop, video-size and first-frame callbacks. Every method defaults to doing
 * nothing, and EMPTY_LISTENER is a shared NoOpRenderListener.
 */
package unnamed;

import androidx.media3.common.VideoSize;

public interface RenderListener {
    default void onStart() {
    }

    default void onEvent(VideoSize event) {
    }

    default void onStop() {
    }

    default void onFirstFrameRendered() {
    }

    NoOpRenderListener EMPTY_LISTENER = new NoOpRenderListener();
}
