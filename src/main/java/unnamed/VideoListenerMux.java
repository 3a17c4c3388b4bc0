/*
 * Fans out video frame metadata and camera motion callbacks to up to two receivers each: the
 * listeners taken from a SphericalGLSurfaceView and separate sinks. handleMessage installs them
 * from player messages: types 7 and 8 set the metadata and motion sinks, and 10000 sets or clears
 * both spherical-view listeners together. Every callback calls the spherical-view listener before
 * the sink.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;
import androidx.media3.exoplayer.video.spherical.CameraMotionListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

public final class VideoListenerMux implements VideoFrameMetadataListener, CameraMotionListener, PlayerMessage.Target {
    public VideoFrameMetadataListener videoMetadataListener;
    public CameraMotionListener cameraMotionListener;

    public VideoFrameMetadataListener videoSink;
    public CameraMotionListener cameraMotionSink;

    public VideoListenerMux() {
    }

    @Override
    public final void onCameraMotion(long time, float[] orientations) {
        // Reading the field into a local means that a field cleared by handleMessage between the
        // null check and the call cannot cause a NullPointerException here.
        CameraMotionListener listener = cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotion(time, orientations);
        }
        CameraMotionListener sink = cameraMotionSink;
        if (sink != null) {
            sink.onCameraMotion(time, orientations);
        }
    }

    @Override
    public final void onCameraMotionReset() {
        CameraMotionListener listener = cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
        CameraMotionListener sink = cameraMotionSink;
        if (sink != null) {
            sink.onCameraMotionReset();
        }
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        switch (messageType) {
            case 7: {
                // A null payload clears the sink; a payload of another type throws
                // ClassCastException.
                videoSink = (VideoFrameMetadataListener) message;
                break;
            }
            case 8: {
                cameraMotionSink = (CameraMotionListener) message;
                break;
            }
            case 10000: {
                SphericalGLSurfaceView videoListener = (SphericalGLSurfaceView) message;
                // A null view clears both listeners at once, so the pair always comes from the
                // same view or is empty.
                if (videoListener == null) {
                    videoMetadataListener = null;
                    cameraMotionListener = null;
                } else {
                    videoMetadataListener = videoListener.getVideoFrameMetadataListener();
                    cameraMotionListener = videoListener.getCameraMotionListener();
                }
                break;
            }
            // Other message types are ignored.
            default:
                break;
        }
    }

    @Override
    public final void onVideoFrameAboutToBeRendered(long time, long releaseTime, Format format, MediaFormat mediaFormat) {
        // Same pattern as the camera callbacks: local copy, listener first, then sink.
        VideoFrameMetadataListener listener = videoMetadataListener;
        if (listener != null) {
            listener.onVideoFrameAboutToBeRendered(time, releaseTime, format, mediaFormat);
        }
        VideoFrameMetadataListener sink = videoSink;
        if (sink != null) {
            sink.onVideoFrameAboutToBeRendered(time, releaseTime, format, mediaFormat);
        }
    }
}
