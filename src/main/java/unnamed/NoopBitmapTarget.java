/*
 * A bitmap target whose ready callback ignores the bitmap; the constructor only passes its
 * argument to the base.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NoopBitmapTarget extends BitmapTargetBase {
    public NoopBitmapTarget(int waitForLayout) {
        super(waitForLayout);
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
    }
}
