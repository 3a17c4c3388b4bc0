package unnamed;

import android.os.Looper;

/** Image loader helpers: the main-thread check and the hex buffers of safe keys. */
public final class GlideUtil {
    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
    public static final char[] SHA_256_CHARS = new char[64];

    private GlideUtil() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
