package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Follows the address field of the source sheet (mode 0): the confirm button needs an address. */
public final class SiteDialogTextWatcher implements TextWatcher {
    public final SiteImportDialog dialog;
    public final int mode;

    public SiteDialogTextWatcher(SiteImportDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.onUrlChanged(s.toString());
    }
}
