package unnamed;

import java.io.Closeable;

/** Closes a resource after a block, adding a close failure to the block's own exception. */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
