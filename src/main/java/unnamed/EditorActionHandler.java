package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tornerix.android.tv.ui.activity.RegisterActivity;

/**
 * The keyboard "done" action of several fields, chosen by code: 3 the live group password (the
 * text goes to the host as fragment result "pass" and the dialog closes), 4 registers, 5 runs the
 * search, 9 saves the User-Agent sheet, and any other code (7 backend, 8 danmaku API) presses the
 * sheet's save button.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int code;

    public EditorActionHandler(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // An Enter key sends a down and an up event; only the first one acts.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
        switch (code) {
            case 3: {
                DialogFragment dialog = (DialogFragment) owner;
                Bundle result = new Bundle();
                result.putString("pass", view.getText().toString().trim());
                dialog.getParentFragmentManager().setFragmentResult("pass", result);
                dialog.dismiss();
                return true;
            }
            case 4:
                RegisterClickListener.register((RegisterActivity) owner);
                return true;
            case 5:
                ((SearchFragment) owner).submitSearch();
                return true;
            case 9:
                ((InputDialogBinding) ((UserAgentDialog) owner).binding).saveButton.performClick();
                return true;
            default:
                ((InputDialogBinding) owner).saveButton.performClick();
                return true;
        }
    }
}
