/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** One ICE candidate line with the media section it belongs to. */
public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
