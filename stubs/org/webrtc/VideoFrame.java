/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** A video frame and its pixel buffer; the stand-in produces none. */
public class VideoFrame {
    public final I420Buffer buffer;

    public VideoFrame(I420Buffer buffer) {
        this.buffer = buffer;
    }

    /** YUV pixels held until released. */
    public interface I420Buffer {
        void release();
    }
}
