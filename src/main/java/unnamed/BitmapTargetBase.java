package unnamed;

import android.graphics.Bitmap;

/**
 * Base of the app's bitmap targets: receives a loaded bitmap; mode tells how the target waits for
 * its view's layout.
 */
public abstract class BitmapTargetBase {
    public final int mode;

    public BitmapTargetBase(int mode) {
        this.mode = mode;
    }

    public abstract void onBitmapReady(Bitmap bitmap);
}
