/*
 * Callbacks for a view changing, with an int argument, and for its detachment; onAttached does
 * nothing unless overridden.
 */
package unnamed;

import android.view.View;

public abstract class ViewCallback {

    public abstract void onChanged(final View view, final int n);

    public abstract void onDetached(final View view);

    public void onAttached(final View view) {
    }
}
