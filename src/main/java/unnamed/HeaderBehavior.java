/*
 * Lets an AppBarLayout header be dragged and flung inside a CoordinatorLayout.
 * onInterceptTouchEvent decides on a down whether a drag may start, and takes over moves once they
 * pass the touch slop. onTouchEvent then shifts the header offset on each move and starts an
 * OverScroller fling on up. The two handlers share isDragging, activePointerId, lastTouchY and
 * velocityTracker, and up or cancel resets them. Subclasses supply the offset getter and setter.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class HeaderBehavior extends ScrollBehaviorBase {
    public boolean isDragging;
    /**
     * A value of -1 means no pointer is being tracked.
     */
    public int activePointerId;
    public int lastTouchY;
    public int touchSlop;
    public VelocityTracker velocityTracker;
    public FlingRunnable flingRunnable;
    public OverScroller scroller;

    public HeaderBehavior() {
    }

    public HeaderBehavior(int flingTolerance) {
        super(flingTolerance);
    }

    /**
     * Passes the widest possible bounds to setHeaderTopBottomOffset.
     */
    public final void setHeaderTopBottomOffset(CoordinatorLayout parent, View child, int newOffset) {
        setHeaderTopBottomOffset(parent, child, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // The slop is read from ViewConfiguration only while the field is still negative.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Action 2 is a move. It is intercepted only during a drag and past the slop: with slop 8,
        // lastTouchY 100 and y 110 it is intercepted and lastTouchY becomes 110.
        if (event.getActionMasked() == 2 && this.isDragging) {
            int i = this.activePointerId;
            if (i == -1) {
                return false;
            }
            int activePointerIndex = event.findPointerIndex(i);
            if (activePointerIndex == -1) {
                return false;
            }
            int y = (int) event.getY(activePointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Action 0 is a down, which starts a new gesture.
        if (event.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) event.getX();
            int y2 = (int) event.getY();
            Reference reference = this.lastNestedScrollingChildRef;
            boolean canDragToExit;
            if (reference != null) {
                View view = (View) reference.get();
                // With a remembered scrolling view, a drag may start only if that view is shown
                // and cannot scroll further up. A cleared reference blocks the drag.
                canDragToExit = (view == null || !view.isShown() || view.canScrollVertically(-1)) ? false : parent.isPointInChildBounds(child, x, y2);
            } else {
                canDragToExit = parent.isPointInChildBounds(child, x, y2);
            }
            this.isDragging = canDragToExit;
            if (canDragToExit) {
                this.lastTouchY = y2;
                this.activePointerId = event.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // A down during a running fling stops the fling and claims the gesture.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Once a tracker exists, every event passing here is recorded in it.
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(event);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        boolean flung;
        int actionMasked = ev.getActionMasked();
        // Action 1 is up. Every other action is handled in this branch.
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                int pointerIndex = ev.findPointerIndex(this.activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }
                float f = ev.getY(pointerIndex);
                // The finger's travel since the last event, positive when it moves up. From 200 to
                // 180 it is 20, which lowers the offset by 20, clamped to between
                // -totalScrollRange and 0.
                int i = this.lastTouchY - ((int) f);
                this.lastTouchY = (int) f;
                AppBarLayout abl = (AppBarLayout) child;
                setHeaderTopBottomOffset(parent, child, getTopBottomOffsetForScrollingSibling() - i, -abl.getTotalScrollRange(), 0);
                flung = false;
            } else {
                // Action 6 is a secondary pointer going up. The pointer at index 0 becomes active,
                // or the one at index 1 if index 0 is the one lifting.
                if (actionMasked == 6) {
                    int pointerIndex2 = ev.getActionIndex() == 0 ? 1 : 0;
                    this.activePointerId = ev.getPointerId(pointerIndex2);
                    this.lastTouchY = (int) (ev.getY(pointerIndex2) + 0.5f);
                }
                flung = false;
            }
        } else {
            VelocityTracker velocityTracker2 = this.velocityTracker;
            if (velocityTracker2 != null) {
                // flung is true whenever a tracker exists on up, even if the fling then has
                // nothing to animate.
                flung = true;
                velocityTracker2.addMovement(ev);
                // Velocity is in pixels per second. The fling starts at getTopAndBottomOffset() and is bounded by
                // -totalScrollRange below and 0 above.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yvel = this.velocityTracker.getYVelocity(this.activePointerId);
                AppBarLayout abl2 = (AppBarLayout) child;
                int scrollRange = -abl2.getTotalScrollRange();
                FlingRunnable flingRunnable2 = this.flingRunnable;
                // Any earlier fling callback is removed, so only one is posted to the child.
                if (flingRunnable2 != null) {
                    child.removeCallbacks(flingRunnable2);
                    this.flingRunnable = null;
                }
                if (this.scroller == null) {
                    this.scroller = new OverScroller(child.getContext());
                }
                // The fling is vertical only; the x range is pinned to 0.
                this.scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, scrollRange, 0);
                // If the scroller is still running after its first step, FlingRunnable is posted
                // for the next animation frame.
                if (this.scroller.computeScrollOffset()) {
                    FlingRunnable flingRunnable3 = new FlingRunnable(this, parent, child);
                    this.flingRunnable = flingRunnable3;
                    child.postOnAnimation(flingRunnable3);
                } else {
                    // Nothing left to animate: settle the app bar right away
                    snapOpenOrClosed(parent, abl2);
                    if (abl2.isLiftOnScroll()) {
                        abl2.setLifted(shouldLift(findFirstScrollingChild(parent)));
                    }
                }
            } else {
                flung = false;
            }
        }
        // Up and cancel end the gesture
        if (actionMasked == 1 || actionMasked == 3) {
            this.isDragging = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker4 = this.velocityTracker;
            if (velocityTracker4 != null) {
                velocityTracker4.recycle();
                this.velocityTracker = null;
            }
        }
        // After up or cancel the tracker is already null, so only events of a gesture still in
        // progress are recorded here.
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(ev);
        }
        // Consumes the event while dragging, or on the up that started a fling.
        return this.isDragging || flung;
    }

    /**
     * The base value that each move's travel is subtracted from.
     */
    public abstract int getTopBottomOffsetForScrollingSibling();

    public abstract int setHeaderTopBottomOffset(CoordinatorLayout parent, View child, int newOffset, int minOffset, int maxOffset);
}
