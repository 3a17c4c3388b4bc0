/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/** Renders frames with EGL; the stand-in keeps its listeners and its released state only. */
public class EglRenderer {
    public final ArrayList<FrameListener> frameListeners = new ArrayList<>();
    public RenderListener renderListener;
    public boolean released;

    /** Told about rendered frames. */
    public interface FrameListener {
        void onFrame(android.graphics.Bitmap frame);
    }

    /** Told when the first frame was rendered. */
    public interface RenderListener {
        void onFirstFrameRendered();
    }

    /** Releases the renderer, then runs the caller's completion. */
    public static void release(EglRenderer renderer, Runnable completion) {
        renderer.released = true;
        completion.run();
    }

    /** Sets the render listener and counts down the caller's latch. */
    public static void setRenderListener(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        renderer.renderListener = listener;
        latch.countDown();
    }

    /** Releases the renderer and counts down the caller's latch. */
    public static void release(EglRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }

    /** Removes a frame listener and counts down the caller's latch. */
    public static void removeFrameListener(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.frameListeners.remove(listener);
        latch.countDown();
    }
}
