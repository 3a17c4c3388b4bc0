package unnamed;

import com.google.common.primitives.Ints;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Shared helpers of the library copies: closing a resource after a block, and int lookups and
 * casts.
 */
public final class CloseHelper {

    /** Closes resource; a failure while closing is added to cause, when there is one. */
    public static void closeFinally(Closeable resource, Throwable cause) {
        CloseableKt.closeFinally(resource, cause);
    }

    /** Index of value in array[start, end), or -1. */
    public static int indexOf(int[] array, int value, int start, int end) {
        for (int i = start; i < end; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int checkedCast(long value) {
        return Ints.checkedCast(value);
    }

    public static int saturatedCast(long value) {
        return Ints.saturatedCast(value);
    }
}
