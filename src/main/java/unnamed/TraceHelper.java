package unnamed;

import android.os.Trace;

import java.lang.reflect.Method;

/**
 * The platform's Trace.isTagEnabled(long), looked up once (null where it is missing).
 */
public final class TraceHelper {
    public static final Method traceMethod = find();

    private TraceHelper() {
    }

    private static Method find() {
        try {
            return Trace.class.getMethod("isTagEnabled", long.class);
        } catch (Exception e) {
            return null;
        }
    }
}
