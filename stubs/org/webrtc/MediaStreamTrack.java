/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** A media track that can be switched on and off; the stand-in's tracks carry nothing. */
public class MediaStreamTrack {
    public final String id;
    public boolean enabled = true;
    public boolean disposed;

    public MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return !disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
