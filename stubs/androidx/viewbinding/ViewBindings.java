/*
 * Stand-in for androidx.viewbinding.ViewBindings (the viewbinding artifact is not served).
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Finds the views a binding holds, looking only below the given root. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Returns the first direct or deeper child of rootView with the given id, or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
