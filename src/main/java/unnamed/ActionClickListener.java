/*
 * Handles a click for one of four kinds of target, chosen by an integer code fixed at
 * construction. It finishes an action mode, or it forwards the clicked dialog button's message and
 * then notifies the dialog controller's handler. It may also cancel a hideable, showing bottom
 * sheet when its theme allows closing on outside touch, or collapse a toolbar's expanded action
 * view. Only the bottom-sheet case keeps state between clicks: it caches the theme lookup.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    /** Kind 2: the sheet's windowCloseOnTouchOutside, read from its theme on the first click. */
    private boolean canceledOnTouchOutside;
    /**
     * Set after the first theme lookup, so a false value read from the theme is not mistaken for a
     * value that has not been read yet.
     */
    private boolean canceledOnTouchOutsideSet;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // action decides how target is cast: 0 is ActionMode, 1 is DialogController, 2 is
        // BottomSheetDialog, and any other value is Toolbar. A target of another type throws
        // ClassCastException.
        int i = this.action;
        Message message = null;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ActionMode) obj).finish();
                return;
            case 1:
                DialogController controller = (DialogController) obj;
                Message positive = controller.positiveMessage;
                // The positive button is checked first and only counts when it has a message. A
                // view that matches no button with a message leaves message null, so no button
                // message is sent.
                if (view != controller.positiveButton || positive == null) {
                    Message negative = controller.negativeMessage;
                    if (view == controller.negativeButton && negative != null) {
                        // Message.obtain copies the stored template, so the controller's own
                        // message is not consumed by sending and can be sent again on a later
                        // click.
                        message = Message.obtain(negative);
                    } else if (view == controller.neutralButton) {
                        Message neutral = controller.neutralMessage;
                        if (neutral != null) {
                            message = Message.obtain(neutral);
                        }
                    }
                } else {
                    message = Message.obtain(positive);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Runs after any button message, and also when none was sent. It posts what 1 with
                // the dialog to the controller's handler.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            case 2:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                // A sheet that cannot be hidden, or is not showing, ignores the click, and the
                // theme is not read in that case.
                if (bottomSheetDialog.getBehavior().isHideable() && bottomSheetDialog.isShowing()) {
                    if (!canceledOnTouchOutsideSet) {
                        TypedArray obtainStyledAttributes = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        // Defaults to true when the theme does not set the attribute.
                        canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        canceledOnTouchOutsideSet = true;
                    }
                    if (canceledOnTouchOutside) {
                        bottomSheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Collapses the expanded action view; the toolbar does nothing when no item is
                // expanded.
                ((Toolbar) obj).collapseActionView();
                return;
        }
    }
}
