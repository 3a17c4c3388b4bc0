package unnamed;

/**
 * Session connection helpers of the media session stub copy.
 */
public final class SessionUtils {

    private SessionUtils() {
    }

    /** Tells a controller whose connection failed that it is disconnected. */
    public static void disconnect(ResultSender sender) {
        sender.onDisconnected();
    }
}
