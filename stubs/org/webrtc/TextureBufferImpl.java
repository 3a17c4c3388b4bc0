/*
 * Stand-in for org.webrtc (WebRTC, native media that no served package gives): peer connections
 * exchange real SDP and ICE text through the app's own signalling but carry no audio or video.
 */
package org.webrtc;

/** A frame held as a GL texture, with its I420 copy. */
public class TextureBufferImpl {
    public final VideoFrame.I420Buffer i420;

    public TextureBufferImpl(VideoFrame.I420Buffer i420) {
        this.i420 = i420;
    }

    /** The frame converted to I420 (done on the GL thread in WebRTC). */
    public static VideoFrame.I420Buffer toI420(TextureBufferImpl buffer) {
        return buffer.i420;
    }
}
