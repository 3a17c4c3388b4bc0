/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** Captures the screen as video; the stand-in only tracks whether capture was stopped. */
public class ScreenCapturerAndroid {
    public boolean stopped;

    /** Stops the capture. */
    public static void stopCapture(ScreenCapturerAndroid capturer) {
        capturer.stopped = true;
    }
}
