package unnamed;

import android.util.Log;

/** Completes an index message with the size and logs it. */
public final class MessageUtil {
    private MessageUtil() {
    }

    public static void finishMessage(int size, StringBuilder message) {
        Log.w("MessageUtil", message.append(size).toString());
    }
}
