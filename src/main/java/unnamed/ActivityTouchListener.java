/*
 * Handles touches for two targets, picked by an integer mode fixed at construction: a LiveActivity
 * (modes 0 and 1) and a SwipeContentDialog (any other mode). For the dialog it runs a horizontal
 * swipe-to-reveal gesture that keeps its start point and swiping flag in fields on the dialog, so
 * the down, move and up events must all reach the same dialog. Modes 0 and 1 only pass work on to
 * the activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.activity.LiveActivity;

/**
 * One class serves several listeners, so the mode decides both the branch in onTouch and the
 * runtime type that target is cast to.
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * Must be a LiveActivity for modes 0 and 1 and a SwipeContentDialog for any other mode, or the
     * cast in onTouch throws.
     */
    public final Object target;

    public ActivityTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        switch (mode) {
            case 0:
                LiveActivity activity = (LiveActivity) target;
                // Acts only on ACTION_UP, and returns false in every case so the view still gets
                // the event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    activity.onTouchReleased();
                    return false;
                }
                return false;
            case 1:
                LiveActivity liveActivity = (LiveActivity) target;
                // The gesture handler's result becomes this listener's result, so it decides
                // whether the view sees the event.
                return liveActivity.gestureHandler.handleTouch(motionEvent);
            default:
                SwipeContentDialog dialog = (SwipeContentDialog) target;
                RowBinding binding = dialog.binding;
                switch(motionEvent.getActionMasked()) {
                    // ACTION_DOWN stores the start point, clears the swipe flag and stops any
                    // running settle animation so the move steps start from the current offset.
                    case 0:
                        dialog.downX = motionEvent.getRawX();
                        dialog.downY = motionEvent.getRawY();
                        dialog.swiping = false;
                        ((LinearLayoutCompat) binding.content).animate().cancel();
                        handled = false;
                        return handled;
                    // ACTION_UP and ACTION_CANCEL hand interception back to the parent, then snap
                    // open or closed only if a swipe was under way.
                    case 1, 3:
                        ((LinearLayoutCompat) binding.content).getParent().requestDisallowInterceptTouchEvent(false);
                        if (!dialog.swiping) {
                            return false;
                        }
                        // Opens once dragged past 32% of the reveal width: with a width of 100 px
                        // the limit is -32, so an offset of -40 reveals and -20 restores.
                        if (((LinearLayoutCompat) binding.content).getTranslationX() < (-dialog.revealWidth()) * 0.32f) {
                            dialog.reveal();
                        } else {
                            dialog.restore(true);
                        }
                        dialog.swiping = false;
                        handled = true;
                        return handled;
                    case 2:
                        float dx = motionEvent.getRawX() - dialog.downX;
                        float dy = motionEvent.getRawY() - dialog.downY;
                        // Mostly vertical moves are left alone so the parent can scroll.
                        if (Math.abs(dx) <= Math.abs(dy)) {
                            return false;
                        }
                        // A dead zone of 10 dp, scaled by screen density, keeps small jitters from
                        // starting a swipe.
                        if (Math.abs(dx) <= 10.0f * ((LinearLayoutCompat) binding.content).getResources().getDisplayMetrics().density) {
                            return false;
                        }
                        dialog.swiping = true;
                        ((LinearLayoutCompat) binding.content).getParent().requestDisallowInterceptTouchEvent(true);
                        float tx = -dialog.revealWidth();
                        // Clamps the offset to the range from minus the width up to 0; if already
                        // open the drag starts from minus the width. With width 100 and open, dx
                        // 30 gives -70; with it closed, dx -150 clamps to -100.
                        float f = Math.max(tx, Math.min(0.0f, dialog.isRevealed() ? dx + tx : dx));
                        ((LinearLayoutCompat) binding.content).setTranslationX(f);
                        handled = true;
                        return handled;
                    default:
                        handled = false;
                        return handled;
                }
        }
    }
}
