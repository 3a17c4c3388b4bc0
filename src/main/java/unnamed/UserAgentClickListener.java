/*
 * Turns each User-Agent sheet button into an action on the shared UserAgentDialog: save is handed
 * to dialog.save(), and every other mode rewrites the dialog's input field.
 */
package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;

/** Buttons of the User-Agent sheet: 0 paste, 1 clear, 2 default (empty), 3 save. */
public final class UserAgentClickListener implements View.OnClickListener {
    public final UserAgentDialog dialog;
    public final int mode;

    public UserAgentClickListener(UserAgentDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 3) {
            dialog.save();
            return;
        }
        // Modes 1 and 2 keep this empty text, so clear and default both blank the field.
        String text = "";
        if (mode == 0) {
            CharSequence clip = ClipboardHelper.getText();
            // A blank clipboard leaves the field as typed and only shows a toast.
            if (clip == null || clip.toString().trim().isEmpty()) {
                MediaSecret.showToast(R.string.link_clipboard_empty);
                return;
            }
            text = clip.toString().trim();
        }
        dialog.binding.input.setText(text);
        dialog.binding.input.setSelection(text.length());
    }
}
