package unnamed;

import android.content.Context;

/** Notes the outcome of a profile install (whether a profile was written for this launch). */
public final class ProfileWriteOutcome {
    public static volatile boolean lastWritten;

    private ProfileWriteOutcome() {
    }

    public static void record(Context context, boolean written) {
        lastWritten = written;
    }
}
