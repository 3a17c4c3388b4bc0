/*
 * Hosts a framework CollapsibleActionView inside a FrameLayout so it can stand where the AndroidX
 * CollapsibleActionView interface is expected, passing expand and collapse calls on to the child.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionLayout extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public CollapsibleActionLayout(View child) {
        super(child.getContext());
        // The cast throws ClassCastException unless the child implements the framework interface.
        this.actionView = (CollapsibleActionView) child;
        addView(child);
    }

    @Override
    public void onActionViewExpanded() {
        actionView.onActionViewExpanded();
    }

    @Override
    public void onActionViewCollapsed() {
        actionView.onActionViewCollapsed();
    }
}
