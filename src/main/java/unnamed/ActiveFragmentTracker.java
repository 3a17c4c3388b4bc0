package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Watches each registered activity's window until it draws its first frame (ViewDrawListener);
 * activities are held weakly and registered once.
 */
public final class ActiveFragmentTracker implements FragmentTracker {
    public final Set pendingActivities = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public void registerActivity(Activity activity) {
        if (!pendingActivities.add(activity)) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnDrawListener(new ViewDrawListener(this, decorView));
    }
}
