package unnamed;

/**
 * The server refused the UDP transport (461): playback may retry over TCP.
 */
public final class UnsupportedTransportError extends RtspError {

    public UnsupportedTransportError(String message) {
        super(message);
    }
}
