package unnamed;

import android.app.Activity;

public final class LifecycleRegistrar {
    public static void registerCallbacks(Activity activity) {
        // getClass() makes a null activity fail with NullPointerException before registration.
        activity.getClass();
        LifecycleReporter.ActivityCallbacks activityCallbacks = new LifecycleReporter.ActivityCallbacks();
        activity.registerActivityLifecycleCallbacks(activityCallbacks);
    }
}
