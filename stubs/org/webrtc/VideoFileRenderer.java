/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

/** Writes frames to a file; the stand-in counts them and releases their buffers. */
public class VideoFileRenderer {
    public int frames;
    public boolean released;

    /** Takes one frame (its buffer is released once written). */
    public static void renderFrame(VideoFileRenderer renderer, VideoFrame frame) {
        if (renderer.released) return;
        renderer.frames++;
        if (frame.buffer != null) frame.buffer.release();
    }

    /** Closes the renderer and counts down the caller's latch. */
    public static void release(VideoFileRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }
}
