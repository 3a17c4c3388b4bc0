/*
 * Runs an in-app WebView login for one cloud provider and gathers the credentials the login leaves
 * behind. onInitialize reads provider, mode and url from the intent that createIntent builds, then
 * either shows the method-choice page or calls loadLoginPage, which sets up the WebView once,
 * loads the provider's QR or web login URL and posts timeoutTask 1200 ms later. collectCookies
 * merges the cookies for the current page and every provider domain and passes them to
 * tryCaptureCookie. If that returns false, it runs a script that dumps localStorage and
 * sessionStorage and hands the result to a CookieCollectCallback. tryCaptureCookie checks the
 * cookie against provider-specific keys and may open a confirmation dialog, using the cookieSaved
 * and captureShown flags to avoid repeating itself. onDestroy removes pending handler work and
 * destroys the WebView if it was set up.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.fengshao.android.inbox.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import java.util.LinkedHashSet;
import java.util.Locale;

import androidx.viewbinding.ViewBinding;
import unnamed.CookieSaveDialogListener;
import unnamed.ScriptResultCallback;
import unnamed.CloudLoginClickListener;
import unnamed.AppUtils;
import unnamed.CookieCollectCallback;
import unnamed.TimeoutRunnable;
import unnamed.LoginWebViewClient;
import unnamed.LoginWebChromeClient;
import unnamed.CloudProvider;
import unnamed.CloudLoginBinding;
import unnamed.NetworkAwareActivity;
import unnamed.ErrorReporter;
import unnamed.InsetsPaddingListener;
import unnamed.ViewPaddingHelper;
import androidx.core.view.ViewCompat;
import unnamed.DialogDismissListener;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Callers start this screen with the intent from createIntent, since onInitialize reads its
 * "provider", "mode" and "url" extras.
 */
public class CloudLoginActivity extends NetworkAwareActivity {

    public static final int initMarker = 0;

    public CloudLoginBinding binding;
    /**
     * Main-looper handler that runs timeoutTask after a page load and is cleared in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by loadLoginPage and removed by showMethodPage and onDestroy.
     */
    public final TimeoutRunnable timeoutTask = new TimeoutRunnable(this, 5);

    public CloudProvider provider;
    /**
     * Holds "web", "qr", "method" or whatever mode string the intent or loadLoginPage supplied; an
     * empty value is replaced by "web".
     */
    public String mode;
    /**
     * Target URL from the intent; when it is empty in method mode, handleBack returns to the
     * method page instead of finishing.
     */
    public String url;
    /**
     * Set once from the intent, so it stays true after the user leaves the method page for a login
     * page.
     */
    public boolean methodMode;
    /**
     * Guards the one-time WebView setup and decides whether onDestroy must destroy the WebView.
     */
    public boolean webInitialized;
    /**
     * When true, collectCookies and tryCaptureCookie stop early unless forceSnapshot is passed.
     */
    public boolean cookieSaved;
    /**
     * Set when the confirmation dialog opens; while true, tryCaptureCookie returns true at once,
     * even for forced snapshots.
     */
    public boolean captureShown;
    public boolean destroyed;
    /**
     * Normalized form of the last cookie string seen by tryCaptureCookie; it is updated even when
     * the check later fails.
     */
    public String cookieSnapshot;

    /**
     * The provider travels as its id string. onInitialize maps it back, and an id that matches no
     * provider becomes QUARK.
     */
    public static Intent createIntent(Activity activity, CloudProvider provider, String mode, String url) {
        return new Intent(activity, CloudLoginActivity.class).putExtra("provider", provider.id).putExtra("mode", mode).putExtra("url", url);
    }

    @Override
    public final ViewBinding createBinding() {
        // Checks each required view in order and keeps `id` at the last one looked up, so the
        // report names the first view that is missing; actionBar and actionHint must exist but are
        // not stored in the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_cloud_login, null, false);
        int id = R.id.actionBar;
        if (ViewBindings.findChildViewById(view, R.id.actionBar) != null) {
            id = R.id.actionHint;
            if (ViewBindings.findChildViewById(view, R.id.actionHint) != null) {
                id = R.id.manualLogin;
                LinearLayoutCompat manualLogin = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.manualLogin);
                if (manualLogin != null) {
                    id = R.id.methodBack;
                    AppCompatImageView methodBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.methodBack);
                    if (methodBack != null) {
                        id = R.id.methodPage;
                        NestedScrollView methodPage = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.methodPage);
                        if (methodPage != null) {
                            id = R.id.methodTitle;
                            MaterialTextView methodTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.methodTitle);
                            if (methodTitle != null) {
                                id = R.id.progress;
                                LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress);
                                if (progress != null) {
                                    id = R.id.qrLogin;
                                    LinearLayoutCompat qrLogin = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.qrLogin);
                                    if (qrLogin != null) {
                                        id = R.id.saveCookie;
                                        MaterialButton saveCookie = (MaterialButton) ViewBindings.findChildViewById(view, R.id.saveCookie);
                                        if (saveCookie != null) {
                                            id = R.id.status;
                                            MaterialTextView status = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.status);
                                            if (status != null) {
                                                id = R.id.web;
                                                WebView web = (WebView) ViewBindings.findChildViewById(view, R.id.web);
                                                if (web != null) {
                                                    id = R.id.webBack;
                                                    AppCompatImageView webBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.webBack);
                                                    if (webBack != null) {
                                                        id = R.id.webLogin;
                                                        LinearLayoutCompat webLogin = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.webLogin);
                                                        if (webLogin != null) {
                                                            id = R.id.webPage;
                                                            LinearLayoutCompat webPage = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.webPage);
                                                            if (webPage != null) {
                                                                id = R.id.webTitle;
                                                                MaterialTextView webTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.webTitle);
                                                                if (webTitle != null) {
                                                                    // The binding is stored in the field and returned,
                                                                    // so other methods read views through `binding` only
                                                                    // after this succeeds.
                                                                    return binding = new CloudLoginBinding((LinearLayoutCompat) view, manualLogin, methodBack, methodPage, methodTitle, progress, qrLogin, saveCookie, status, web, webBack, webLogin, webPage, webTitle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // On any missing view, reports it and returns null instead of a binding.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // A null or unknown provider id matches no entry and leaves QUARK, for example "abc" gives
        // QUARK.
        String providerId = getIntent().getStringExtra("provider");
        CloudProvider found = CloudProvider.QUARK;
        for (CloudProvider item : CloudProvider.values()) {
            if (item.id.equals(providerId)) {
                found = item;
                break;
            }
        }
        provider = found;
        mode = getIntent().getStringExtra("mode");
        url = getIntent().getStringExtra("url");
        // A missing or empty mode becomes "web"; only the exact string "method" turns on
        // methodMode.
        if (TextUtils.isEmpty(mode)) mode = "web";
        methodMode = "method".equals(mode);
        ViewCompat.setOnApplyWindowInsetsListener((LinearLayoutCompat) binding.root, new InsetsPaddingListener(0, 26));
        ViewPaddingHelper.applyPadding((LinearLayoutCompat) binding.root);
        binding.methodTitle.setText(getString(R.string.cloud_login_page_title, provider.label));
        // Without method mode the login page loads right away; with mode "web" and no url this
        // loads provider.webLoginUrl.
        if (methodMode) showMethodPage();
        else loadLoginPage(mode, url);
    }

    /**
     * Gives each of the six controls its own listener index, 0 to 5, on the same activity.
     */
    @Override
    public final void onContentReady() {
        ((AppCompatImageView) binding.methodBack).setOnClickListener(new CloudLoginClickListener(this, 0));
        ((AppCompatImageView) binding.webBack).setOnClickListener(new CloudLoginClickListener(this, 1));
        ((LinearLayoutCompat) binding.manualLogin).setOnClickListener(new CloudLoginClickListener(this, 2));
        ((LinearLayoutCompat) binding.qrLogin).setOnClickListener(new CloudLoginClickListener(this, 3));
        ((LinearLayoutCompat) binding.webLogin).setOnClickListener(new CloudLoginClickListener(this, 4));
        ((MaterialButton) binding.saveCookie).setOnClickListener(new CloudLoginClickListener(this, 5));
    }

    @Override
    public final void onBackPress() {
        // Back walks WebView history only while the login page is visible; on the method page it
        // closes the screen.
        if (((LinearLayoutCompat) binding.webPage).getVisibility() == View.VISIBLE) handleBack();
        else finish();
    }

    /**
     * Splits on ';', trims each piece and skips blanks, and the LinkedHashSet keeps first-seen
     * order and drops repeats: "a=1; b=2;; a=1" adds "a=1" and "b=2". A null or empty cookie adds
     * nothing.
     */
    public static void parseCookies(LinkedHashSet<String> cookies, String cookie) {
        if (TextUtils.isEmpty(cookie)) return;
        for (String item : cookie.split(";")) {
            String text = item.trim();
            if (!TextUtils.isEmpty(text)) cookies.add(text);
        }
    }

    /**
     * Switches to the login page, resets the save button, configures the WebView on first use
     * only, loads the page and restarts the timeout.
     */
    public final void loadLoginPage(String mode, String targetUrl) {
        this.mode = TextUtils.isEmpty(mode) ? "web" : mode;
        ((NestedScrollView) binding.methodPage).setVisibility(View.GONE);
        ((LinearLayoutCompat) binding.webPage).setVisibility(View.VISIBLE);
        // Any mode other than "qr" gets the web-login title and the cookie-waiting status.
        binding.webTitle.setText(provider.label + " · " + getString("qr".equals(this.mode) ? R.string.cloud_qr_confirm_login : R.string.cloud_web_login));
        binding.status.setText("qr".equals(this.mode) ? R.string.cloud_qr_waiting : R.string.cloud_cookie_waiting);
        setSaveButtonEnabled(false);
        // The settings, user agent and clients are applied once; later calls reuse the same
        // WebView and only load a new URL.
        if (!webInitialized) {
            webInitialized = true;
            WebSettings settings = ((WebView) binding.web).getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(false);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // These providers get the mobile user agent, all others the desktop one
            boolean mobile = provider == CloudProvider.CLOUD189 || provider == CloudProvider.MOBILE_CLOUD || provider == CloudProvider.P123 || provider == CloudProvider.XUNLEI;
            settings.setUserAgentString(mobile ? "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Mobile Safari/537.36" : "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36");
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            ((WebView) binding.web).setInitialScale(0);
            // Cookies, including third-party ones, must be accepted so collectCookies can later
            // read them from CookieManager for each provider domain.
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies((WebView) binding.web, true);
            ((WebView) binding.web).setWebViewClient(new LoginWebViewClient(this, 0));
            ((WebView) binding.web).setWebChromeClient(new LoginWebChromeClient(this));
        }
        ((WebView) binding.web).loadUrl(TextUtils.isEmpty(targetUrl) ? ("qr".equals(this.mode) ? provider.qrLoginUrl : provider.webLoginUrl) : targetUrl);
        // Removing first keeps only one pending timeout, so repeated loads restart the 1200 ms
        // delay instead of stacking runs.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 1200L);
    }

    public final void showMethodPage() {
        mode = "method";
        // Cancels the pending timeout so it does not fire while the choice page is shown.
        handler.removeCallbacks(timeoutTask);
        ((NestedScrollView) binding.methodPage).setVisibility(View.VISIBLE);
        ((LinearLayoutCompat) binding.webPage).setVisibility(View.GONE);
    }

    public final void handleBack() {
        // Order matters: page history first, then the method page only when the screen was opened
        // in method mode without a fixed url, else finish.
        if (((WebView) binding.web).canGoBack()) ((WebView) binding.web).goBack();
        else if (methodMode && TextUtils.isEmpty(url)) showMethodPage();
        else finish();
    }

    /**
     * Disabled shows the button at 0.56 alpha with the waiting text; enabled shows full opacity
     * and the save label.
     */
    public final void setSaveButtonEnabled(boolean enabled) {
        ((MaterialButton) binding.saveCookie).setEnabled(enabled);
        ((MaterialButton) binding.saveCookie).setAlpha(enabled ? 1f : 0.56f);
        ((MaterialButton) binding.saveCookie).setText(enabled ? R.string.cloud_save_after_login : R.string.cloud_cookie_waiting);
    }

    public final void collectCookies(boolean forceSnapshot, boolean finishAfterSave) {
        // forceSnapshot bypasses the already-saved guard so a caller can collect again after a
        // save.
        if (cookieSaved && !forceSnapshot) return;
        // Flushes the cookie store before the reads below.
        CookieManager.getInstance().flush();
        String pageUrl = ((WebView) binding.web).getUrl();
        LinkedHashSet<String> cookies = new LinkedHashSet<>();
        // Cookies for the current page come first, then https and http for each provider domain;
        // repeats across these sources appear once in the joined result.
        if (!TextUtils.isEmpty(pageUrl)) parseCookies(cookies, CookieManager.getInstance().getCookie(pageUrl));
        for (String domain : provider.domains) {
            parseCookies(cookies, CookieManager.getInstance().getCookie("https://" + domain + "/"));
            parseCookies(cookies, CookieManager.getInstance().getCookie("http://" + domain + "/"));
        }
        String cookie = TextUtils.join("; ", cookies);
        // Stops when tryCaptureCookie reports the cookie handled, already saved or a dialog
        // already shown.
        if (tryCaptureCookie(cookie, forceSnapshot)) return;
        // Falls back to the page's localStorage and sessionStorage entries
        ((WebView) binding.web).evaluateJavascript("(function(){var out=[];function dump(prefix,store){try{for(var i=0;i<store.length;i++){var k=store.key(i);var v=store.getItem(k);if(k&&v)out.push(prefix+'.'+k+'='+v);}}catch(e){}}dump('localStorage',window.localStorage);dump('sessionStorage',window.sessionStorage);return out.join('; ');})()", new ScriptResultCallback(this, new CookieCollectCallback(this, cookie, forceSnapshot, finishAfterSave)));
    }

    /**
     * Returns true when the caller should stop collecting and false when it should keep looking,
     * including when the credential fails the checks.
     */
    public final boolean tryCaptureCookie(String cookie, boolean forceSnapshot) {
        // Reads as (cookieSaved && !forceSnapshot) || captureShown, so an open dialog blocks even
        // forced snapshots.
        if (cookieSaved && !forceSnapshot || captureShown) return true;
        if (AppUtils.looksLikeCookie(cookieSnapshot = AppUtils.normalizeCookie(cookie))) {
            CloudProvider current = provider;
            String snapshot = cookieSnapshot;
            // The cookie must also match the provider's keywords before any key checks run.
            if (AppUtils.looksLikeCookie(snapshot) && AppUtils.looksLikeCookie(snapshot) && AppUtils.matchesKeywords(current, snapshot)) {
                String lower = AppUtils.normalizeCookie(snapshot).toLowerCase(Locale.US);
                if (current == CloudProvider.ALIYUN) {
                    // For ALIYUN one of refresh_token, access_token or login_aliyunid is enough,
                    // and the length is not checked.
                    if (!AppUtils.hasCookieKey(lower, "refresh_token") && !AppUtils.hasCookieKey(lower, "access_token") && !AppUtils.hasCookieKey(lower, "login_aliyunid")) return false;
                } else {
                    // At least two of the provider's login keys and a long enough cookie
                    int matched = 0;
                    for (String key : current.cookieKeys) {
                        // Keys are compared without '='; with keys "a=", "b=", "c=", a cookie
                        // holding a and c of 150 characters passes, while the same cookie at 100
                        // characters fails.
                        if (AppUtils.hasCookieKey(lower, key.replace("=", ""))) matched++;
                    }
                    if (matched < 2 || lower.length() < 120) return false;
                }
                // Only providers outside CLOUD189, MOBILE_CLOUD, P123 and XUNLEI get the
                // confirmation dialog; for those four nothing is captured.
                if (provider != CloudProvider.P123 && provider != CloudProvider.CLOUD189 && provider != CloudProvider.MOBILE_CLOUD && provider != CloudProvider.XUNLEI) {
                    // Set before the dialog shows so further collect calls stop while it is open.
                    captureShown = true;
                    binding.status.setText("已捕获凭证，等待确认");
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0).setTitle("确认保存 ".concat(provider.label));
                    // The summary shows the snapshot through maskCookieValues rather than the raw
                    // cookie.
                    builder.setMessage("已捕获并通过该网盘的登录字段检查。\n\n凭证摘要：" + AppUtils.maskCookieValues(cookieSnapshot) + "\n\n确认后才会加密保存并提供给点播源。");
                    // The negative listener gets index 1 and the positive one index 0, and a
                    // dismiss listener is attached as well.
                    MaterialAlertDialogBuilder dialog = builder.setNegativeButton(R.string.dialog_negative, new CookieSaveDialogListener(this, 1)).setPositiveButton(R.string.dialog_positive, new CookieSaveDialogListener(this, 0));
                    dialog.setOnDismissListener(new DialogDismissListener(this, 1));
                    dialog.show();
                    return true;
                }
                // For the four excluded providers a forced collect shows a notice dialog with only
                // an OK button and still returns false.
                if (forceSnapshot) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0).setTitle(provider.label);
                    builder.setMessage("该网盘仍处于实验性适配，尚未完成官方账号接口验证，因此不会保存或注入当前凭证。");
                    builder.setPositiveButton(R.string.dialog_positive, null).show();
                }
            }
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // Removing every callback and message also drops a pending timeoutTask, so it cannot run
        // after the activity is gone; the WebView is destroyed only if loadLoginPage set it up.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (webInitialized) ((WebView) binding.web).destroy();
        super.onDestroy();
    }
}
