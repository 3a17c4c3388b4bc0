/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** A video source that hands frames to its sink. */
public class VideoSource {
    public VideoSink sink;

    /** Delivers a captured frame to the sink. */
    public static void deliverFrame(VideoSource source, VideoFrame frame) {
        if (source.sink != null) source.sink.onFrame(frame);
    }

    /** Delivers an adapted frame to the sink. */
    public static void deliverAdaptedFrame(VideoSource source, VideoFrame frame) {
        deliverFrame(source, frame);
    }
}
