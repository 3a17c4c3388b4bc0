package unnamed;

/** Warnings in the player's log. */
public final class Logs {
    private Logs() {
    }

    public static void warn(String tag, String message) {
        androidx.media3.common.util.Log.w(tag, message);
    }
}
