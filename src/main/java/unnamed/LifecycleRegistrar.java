/*
 * Registers a new lifecycle-callback object from the lifecycle library on the given activity. The
 * getClass call makes a null activity throw before registration.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.ReportFragment;

public final class LifecycleRegistrar {
    public static void registerCallbacks(Activity activity) {
        activity.getClass();
        ReportFragment.LifecycleCallbacks activityCallbacks = new ReportFragment.LifecycleCallbacks();
        activity.registerActivityLifecycleCallbacks(activityCallbacks);
    }
}
