package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

/**
 * Keeps the drive's login pages inside the login WebView and looks for a login cookie each time a
 * page has loaded.
 */
public final class LoginWebViewClient extends WebViewClient {
    public final CloudLoginActivity activity;
    public final int kind;

    public LoginWebViewClient(CloudLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Web pages stay in the view; other schemes (app links) are not followed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!activity.destroyed) activity.binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.destroyed) return;
        activity.binding.progress.setVisibility(View.GONE);
        activity.collectCookies(false, false);
    }
}
