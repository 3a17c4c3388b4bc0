/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** The EGL context holder of video rendering. */
public class EglBase {
    /** A shared EGL connection, released by its last user. */
    public interface EglConnection {
        void release();
    }
}
