package unnamed;

import android.media.MediaFormat;

/**
 * Sends each frame and camera-motion callback to two targets: the listener pair taken from a
 * MotionListenerSource, and separately set sinks.
 */
public final class VideoListenerMux implements FrameMetadataListener, CameraMotionCallback, PlaybackParameterListener {
    public FrameMetadataListener videoMetadataListener;
    public CameraMotionCallback cameraMotionListener;

    public FrameMetadataListener videoSink;
    public CameraMotionCallback cameraMotionSink;

    public VideoListenerMux() {
    }

    @Override
    public final void onCameraMotionData(long time, float[] orientations) {
        // Each field is read into a local once, so a concurrent reset cannot null it between the
        // check and the call.
        CameraMotionCallback listener = cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotionData(time, orientations);
        }
        CameraMotionCallback sink = cameraMotionSink;
        if (sink != null) {
            sink.onCameraMotionData(time, orientations);
        }
    }

    @Override
    public final void onCameraMotionReset() {
        CameraMotionCallback listener = cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
        CameraMotionCallback sink = cameraMotionSink;
        if (sink != null) {
            sink.onCameraMotionReset();
        }
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        // Type 7 sets the frame sink, 8 the camera-motion sink, and 10000 both listeners from a
        // source; a null source clears both listeners. Other types are ignored, and a message of
        // the wrong type throws ClassCastException.
        switch (messageType) {
            case 7: {
                videoSink = (FrameMetadataListener) message;
                break;
            }
            case 8: {
                cameraMotionSink = (CameraMotionCallback) message;
                break;
            }
            case 10000: {
                MotionListenerSource videoListener = (MotionListenerSource) message;
                if (videoListener == null) {
                    videoMetadataListener = null;
                    cameraMotionListener = null;
                } else {
                    videoMetadataListener = videoListener.getVideoFrameMetadataListener();
                    cameraMotionListener = videoListener.getCameraMotionListener();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onVideoFrame(long time, long releaseTime, TrackFormat format, MediaFormat mediaFormat) {
        // The listener is called before the sink; an exception from the listener skips the sink.
        FrameMetadataListener listener = videoMetadataListener;
        if (listener != null) {
            listener.onVideoFrame(time, releaseTime, format, mediaFormat);
        }
        FrameMetadataListener sink = videoSink;
        if (sink != null) {
            sink.onVideoFrame(time, releaseTime, format, mediaFormat);
        }
    }
}
