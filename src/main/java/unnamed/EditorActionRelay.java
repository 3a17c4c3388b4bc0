package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard "done" of the source sheet's address field (code 1): confirms the sheet. */
public final class EditorActionRelay implements TextView.OnEditorActionListener {
    public final SiteImportDialog dialog;
    public final int code;

    public EditorActionRelay(SiteImportDialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) dialog.confirm();
        return true;
    }
}
