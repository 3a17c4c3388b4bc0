package unnamed;

/**
 * An RTSP playback failure (media3 RtspPlaybackException): a refused request ("METHOD status") or
 * a message that could not be handled.
 */
public class RtspError extends Exception {

    public RtspError(String message) {
        super(message);
    }

    public RtspError(Throwable cause) {
        super(cause);
    }
}
