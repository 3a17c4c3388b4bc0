package unnamed;

import androidx.core.os.TraceCompat;

/**
 * Opens a named trace section (androidx TraceCompat); Trace.endSection closes it.
 */
public final class TraceSections {

    private TraceSections() {
    }

    public static void begin(String name) {
        TraceCompat.beginSection(name);
    }
}
