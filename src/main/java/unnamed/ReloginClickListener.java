package unnamed;

import android.app.Dialog;

/**
 * Rows of a drive's action sheet: 0 log in again, 1 clear the stored login (after asking). The
 * sheet is closed first.
 */
public final class ReloginClickListener implements Runnable {
    public final CloudFragment fragment;
    public final Dialog dialog;
    public final CloudProvider provider;
    public final int mode;

    public ReloginClickListener(CloudFragment fragment, Dialog dialog, CloudProvider provider, int mode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.provider = provider;
        this.mode = mode;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (mode == 0) fragment.openLogin(provider);
        else fragment.showClearDialog(provider);
    }
}
