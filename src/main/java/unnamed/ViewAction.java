/*
 * Runnable that acts on a view according to kind: 0 resets it through ProgressHelper, and any
 * other value requests the soft keyboard for it.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewAction(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ProgressHelper.reset(view);
                break;
            default:
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flags 0
                // requests the keyboard with no extra hints.
                InputMethodManager imm =
                        (InputMethodManager) view.getContext().getSystemService("input_method");
                imm.showSoftInput(view, 0 /* flags */);
        }
    }
}
