/*
 * Sends the field's full text to UserAgentDialog.refreshButtons after each edit. The other two
 * watcher callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Follows the User-Agent field (code 2): its buttons are refreshed on every change. */
public final class DialogTextWatcher implements TextWatcher {
    public final UserAgentDialog dialog;
    public final int code;

    public DialogTextWatcher(UserAgentDialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged runs once the Editable already holds the new text, so refreshButtons
        // sees the final value of each edit.
        dialog.refreshButtons(s.toString());
    }
}
