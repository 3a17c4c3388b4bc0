/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** Constraints for creating descriptions or sources; the stand-in takes none. */
public class MediaConstraints {
}
