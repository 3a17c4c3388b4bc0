/*
 * Starts the controller's resize task 250 ms after a press that lands inside a showing popup and
 * cancels it on release, so only a press held that long runs it. The listener never consumes the
 * event.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchHandler implements View.OnTouchListener {
    public final PopupListController controller;

    public PopupTouchHandler(PopupListController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        PopupListController controller = this.controller;
        PopupResizeTask touchListener = controller.resizeTask;
        Handler childHandler = controller.handler;
        PopupWindow popup = controller.popup;
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        // Action 0 is a press. The bounds are half-open, so with a width of 300, x = 299 counts
        // and x = 300 does not.
        if (action == 0 && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0 && y < popup.getHeight()) {
            childHandler.postDelayed(touchListener, 250L);
        } else if (action == 1) {
            // Action 1 is a release; removing the callbacks cancels a task that an earlier press
            // posted but that has not yet run.
            childHandler.removeCallbacks(touchListener);
        }

        // Returning false lets the view handle the event as usual.
        return false;
    }
}
