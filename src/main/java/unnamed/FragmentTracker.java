package unnamed;

import android.app.Activity;

/** Told about each activity that starts an image load, so it can wait for its first frame. */
public interface FragmentTracker {
    void registerActivity(Activity activity);
}
