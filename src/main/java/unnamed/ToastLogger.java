package unnamed;

import android.util.Log;

/** Logs a problem met while scanning JavaScript source (the caller then gives up). */
public final class ToastLogger {
    private ToastLogger() {
    }

    public static void report(String message) {
        Log.w("ToastLogger", message);
    }
}
