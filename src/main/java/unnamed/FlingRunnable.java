package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Steps a HeaderBehavior's fling: each animation frame moves the child to the scroller's position;
 * when the scroller is done the bar snaps open or closed.
 */
public final class FlingRunnable implements Runnable {
    public final HeaderBehavior behavior;
    public final CoordinatorLayout parent;
    public final View child;

    public FlingRunnable(HeaderBehavior behavior, CoordinatorLayout parent, View child) {
        this.behavior = behavior;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void run() {
        if (this.behavior.scroller != null && this.behavior.scroller.computeScrollOffset()) {
            this.behavior.setHeaderTopBottomOffset(this.parent, this.child, this.behavior.scroller.getCurrY());
            this.child.postOnAnimation(this);
        } else if (this.child instanceof AppBarLayout) {
            this.behavior.snapOpenOrClosed(this.parent, (AppBarLayout) this.child);
        }
    }
}
