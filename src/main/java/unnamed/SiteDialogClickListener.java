package unnamed;

import android.view.View;

/** Buttons of the source import and edit sheet: 0 close, 1 cancel, 2 confirm. */
public final class SiteDialogClickListener implements View.OnClickListener {
    public final SiteImportDialog dialog;
    public final int mode;

    public SiteDialogClickListener(SiteImportDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 2) dialog.confirm();
        else dialog.dismiss();
    }
}
