package unnamed;

import android.app.Activity;

/**
 * The scanning screen's side of a camera scan: the activity that gets the result and whether the
 * frame is to be saved as an image for the caller.
 */
public final class ScannerState {
    public final Activity activity;
    public final boolean saveBitmap;

    public ScannerState(Activity activity, boolean saveBitmap) {
        this.activity = activity;
        this.saveBitmap = saveBitmap;
    }

    /** Ends the scanning screen once its result is set. */
    public void finish() {
        activity.finish();
    }
}
