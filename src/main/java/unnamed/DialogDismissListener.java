package unnamed;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

/**
 * The cloud login's save-confirm dialog closed (code 1): a later capture may ask again unless
 * the cookie was saved.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CloudLoginActivity activity;
    public final int code;

    public DialogDismissListener(CloudLoginActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.captureShown = false;
    }
}
