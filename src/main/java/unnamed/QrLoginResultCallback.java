/*
 * Handles the result of a QR scan for the cloud fragment: it reads the scanned text from the
 * "address" extra, normalizes it and picks a target provider, the one found by keyword in the text
 * or else the fragment's selected provider. Cookie-like text is saved to the provider detected in
 * it, or a dialog offers to save it to the target provider. An http or https address opens the
 * cloud login activity for the target provider. Anything else resets the status card and shows a
 * mismatch toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class QrLoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final CloudFragment host;

    public QrLoginResultCallback(CloudFragment host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(ActivityResult resultData) {
        ActivityResult result = (ActivityResult) resultData;
        // Any result code other than -1, and a result without data, is ignored with no message.
        if (result.getResultCode() != -1) return;
        Intent data = result.getData();
        if (data == null) return;
        CloudFragment fragment = host;
        // Read here so the fallback is the provider selected when the result arrives.
        CloudProvider fallbackProvider = fragment.selectedProvider;
        String normalizedQrValue = AppUtils.normalizeCookie(data.getStringExtra("address"));
        if (TextUtils.isEmpty(normalizedQrValue)) {
            MediaSecret.showToast(R.string.cloud_cookie_empty);
            return;
        }
        CloudProvider keywordProvider = AppUtils.findSingleKeyword(normalizedQrValue);
        CloudProvider targetProvider = keywordProvider != null ? keywordProvider : fallbackProvider;
        if (AppUtils.looksLikeCookie(normalizedQrValue)) {
            // Normalize the cookie text again, detect the owning provider, and either
            // save the cookie or ask the user when the provider cannot be identified.
            String cookieText = AppUtils.normalizeCookie(normalizedQrValue);
            // The second normalization can change the text, so the cookie check is repeated;
            // failing it resets the status card and reports an empty cookie.
            if (!AppUtils.looksLikeCookie(cookieText)) {
                ProgressHelper.reset(fragment.binding.statusCard);
                MediaSecret.showToast(R.string.cloud_cookie_empty);
                return;
            }
            CloudProvider cookieProvider = AppUtils.findSingleKeyword(cookieText);
            if (cookieProvider != null) {
                fragment.saveCookie(cookieProvider, cookieText);
                return;
            }
            // When the cookie's provider is unknown, offer to re-enter it or to save it
            // to the target provider.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity(), 0);
            builder.setTitle(R.string.cloud_cookie_unknown_title);
            String message = fragment.getString(R.string.cloud_cookie_unknown_message, targetProvider.label);
            builder.setMessage(message);
            MaterialAlertDialogBuilder dialog = builder.setNegativeButton(R.string.cloud_reinput, null);
            String positiveText = fragment.getString(R.string.cloud_save_to_provider, targetProvider.label);
            // The listener receives the target provider and the cookie text; the negative button
            // has a null listener, so it only closes the dialog.
            CloudDialogListener saveListener = new CloudDialogListener(0, fragment, targetProvider, cookieText);
            dialog.setPositiveButton(positiveText, saveListener);
            dialog.show();
            return;
        }
        // Only absolute http or https addresses reach the login activity, tagged with the source
        // "qr".
        if (normalizedQrValue.startsWith("http://") || normalizedQrValue.startsWith("https://")) {
            Activity activity = fragment.requireActivity();
            activity.startActivity(CloudLoginActivity.createIntent(activity, targetProvider, "qr", normalizedQrValue));
            return;
        }
        ProgressHelper.reset(fragment.binding.statusCard);
        MediaSecret.showToast(fragment.getString(R.string.cloud_cookie_not_match, targetProvider.label));
    }
}
