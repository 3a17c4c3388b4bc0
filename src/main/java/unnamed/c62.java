package unnamed;

import android.content.Context;

/** Notes the outcome of a profile install (whether a profile was written for this launch). */
public final class c62 {
    public static volatile boolean lastWritten;

    private c62() {
    }

    public static void c(Context context, boolean written) {
        lastWritten = written;
    }
}
