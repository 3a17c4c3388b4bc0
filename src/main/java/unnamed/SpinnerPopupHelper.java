/*
 * Lets a touch that starts on the anchor view be dragged into the spinner's dropdown list popup.
 * The forwarding base class asks getPopup for the target and calls onForwardingStarted when a drag
 * begins.
 */
package unnamed;

import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ForwardingListener;
import androidx.appcompat.widget.ListPopupWindow;

public final class SpinnerPopupHelper extends ForwardingListener {
    public final AppCompatSpinner spinner;
    public final ListPopupWindow adapter;

    public SpinnerPopupHelper(AppCompatSpinner spinner, AppCompatSpinner anchor, ListPopupWindow iad) {
        super(anchor);
        this.spinner = spinner;
        this.adapter = iad;
    }

    @Override
    public final ShowableListMenu getPopup() {
        return adapter;
    }

    @Override
    public final boolean onForwardingStarted() {
        if (!adapter.isShowing()) {
            // A click on the spinner shows its dropdown with its text direction and alignment.
            spinner.performClick();
        }
        // Returning true accepts the forwarding, also when the popup was already showing and no
        // click was needed.
        return true;
    }
}
