/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** The microphone source of the local audio track; the stand-in records nothing. */
public class AudioSource {
    public boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
