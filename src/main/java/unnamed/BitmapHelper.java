package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap helper of the artwork scalers: hands out a bitmap that can be shared across processes.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /** An immutable shared-memory copy on Android 12 and later, the bitmap itself before. */
    public static Bitmap toShared(Bitmap bitmap) {
        return Build.VERSION.SDK_INT >= 31 ? bitmap.asShared() : bitmap;
    }
}
