package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Base of an app bar's drag behaviour: keeps the child moved by a vertical offset
 * (getTopAndBottomOffset()), remembers the last nested scrolling child
 * (lastNestedScrollingChildRef) and snaps the bar open or closed (snapOpenOrClosed).
 */
public abstract class ScrollBehaviorBase extends CoordinatorLayout.Behavior<View> {
    public final int flingTolerance;
    public Reference lastNestedScrollingChildRef;
    public View offsetChild;
    public int offset;

    public ScrollBehaviorBase() {
        this(0);
    }

    public ScrollBehaviorBase(int flingTolerance) {
        this.flingTolerance = flingTolerance;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        this.offsetChild = child;
        child.offsetTopAndBottom(this.offset);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        this.lastNestedScrollingChildRef = new WeakReference<>(target);
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /** The child's current vertical offset. */
    public final int getTopAndBottomOffset() {
        return this.offset;
    }

    /** Moves the child to the given vertical offset. */
    public final boolean setTopAndBottomOffset(int offset) {
        if (this.offsetChild != null) {
            this.offsetChild.offsetTopAndBottom(offset - this.offset);
        }
        boolean changed = offset != this.offset;
        this.offset = offset;
        return changed;
    }

    /** Snaps the bar fully open or fully closed, whichever is nearer. */
    public final void snapOpenOrClosed(CoordinatorLayout parent, AppBarLayout appBar) {
        int range = appBar.getTotalScrollRange();
        setTopAndBottomOffset(-this.offset > range / 2 ? -range : 0);
    }

    /** The first child of parent that scrolls (a nested scrolling view), or null. */
    public static View findFirstScrollingChild(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof NestedScrollingChild || view instanceof ScrollingView) {
                return view;
            }
        }
        return null;
    }

    /** Whether the bar should show lifted over target: target is scrolled away from its top. */
    public static boolean shouldLift(View target) {
        return target != null && (target.canScrollVertically(-1) || target.getScrollY() > 0);
    }
}
