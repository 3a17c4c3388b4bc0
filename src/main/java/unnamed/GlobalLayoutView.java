/*
 * An abstract LinearLayout that also listens for global layout and builds its base with a null
 * Context.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public abstract class GlobalLayoutView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    protected GlobalLayoutView() {
        super(null);
    }
}
