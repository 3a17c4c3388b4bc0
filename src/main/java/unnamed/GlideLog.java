package unnamed;

import android.util.Log;

/** Logs image loader errors under the tag "Glide". */
public final class GlideLog {
    private GlideLog() {
    }

    public static void logError(String message, Throwable error) {
        Log.e("Glide", message, error);
    }
}
