/*
 * Passes the login WebView's load progress to the activity's linear progress bar, animating each
 * change.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

/**
 * Shows the login page's load progress on the screen's progress bar.
 */
public final class LoginWebChromeClient extends WebChromeClient {
    public final CloudLoginActivity activity;

    public LoginWebChromeClient(CloudLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Progress arrives as 0 to 100. It is dropped once the activity is destroyed, so its
        // binding is not touched after teardown.
        if (!activity.destroyed) ((LinearProgressIndicator) activity.binding.progress).setProgressCompat(progress, true);
    }
}
