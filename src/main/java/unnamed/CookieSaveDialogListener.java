/*
 * Dialog button listener for saving captured cloud login cookies. The positive case builds a
 * credential from the activity's provider and cookie snapshot and stores it. On success it flushes
 * cookies, updates the UI, returns the provider id to the caller and closes the activity. Failure
 * or any other button only clears captureShown.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

public final class CookieSaveDialogListener implements DialogInterface.OnClickListener {

    public final int which;
    public final CloudLoginActivity activity;

    public CookieSaveDialogListener(CloudLoginActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        switch (which) {
            case 0:
                CloudLoginActivity cloudLoginActivity = activity;
                // The credential is marked with state 1 both by the factory argument and by the
                // field, before it is saved.
                CookieCredential saved = CookieCredential.create(cloudLoginActivity.provider, cloudLoginActivity.cookieSnapshot, 1);
                saved.state = 1;
                // When the save fails, the activity stays open with the save button untouched and
                // shows only a failure toast.
                if (!SyncUtils.saveCredential(activity.provider, saved)) {
                    activity.captureShown = false;
                    MediaSecret.showToast(R.string.cloud_cookie_save_fail);
                } else {
                    activity.cookieSaved = true;
                    // CookieManager.flush writes the in-memory cookies to persistent storage
                    // before the activity finishes.
                    CookieManager.getInstance().flush();
                    activity.binding.status.setText(R.string.cloud_cookie_captured);
                    activity.setSaveButtonEnabled(true);
                    MediaSecret.showToast(R.string.cloud_cookie_saved);
                    CloudLoginActivity loginActivity = activity;
                    CloudProvider pd = loginActivity.provider;
                    CloudProvider targetProvider = (pd == null) ? loginActivity.provider : pd;
                    // The caller receives RESULT_OK with the provider id under the "provider"
                    // extra and can use it to tell which provider was logged in.
                    activity.setResult(
                            Activity.RESULT_OK,
                            new Intent().putExtra("provider", targetProvider.id));
                    activity.finish();
                }
                break;
            // Any other button value only clears captureShown; nothing is saved.
            default:
                activity.captureShown = false;
                break;
        }
    }
}
