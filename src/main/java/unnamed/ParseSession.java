package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Sniffs one page in an off-screen WebView: the first request for a media address (playlist or
 * video file) is the result, reported with the request's header. The page's "click" script runs
 * when it has loaded. In the first session of a parse a framed page is sniffed in a session of its
 * own. Sessions join their parse task's list, so releasing the task stops them.
 */
public final class ParseSession extends WebViewClient {

    private static final Pattern MEDIA = Pattern.compile("(?i)https?://[^?#]+\\.(m3u8|mp4|flv|mkv|mov|avi|mpd|m4a|mp3)([?#].*)?");

    private static final Pattern ASSET = Pattern.compile("(?i)[^?#]+\\.(js|css|png|jpe?g|gif|webp|svg|ico|woff2?|ttf|json)([?#].*)?$");

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Set<String> frames = new HashSet<>();

    public String target;

    public String source;

    public String options;

    private WebView webView;

    private ParseCallback callback;

    private boolean first;

    private volatile boolean finished;

    public ParseSession(Context context) {
        this.context = context;
    }

    /**
     * Loads url with the given header. target is the site key, source the parser name reported
     * with the result, options the click script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void start(String target, String source, Map headers, String url, String options, ParseCallback callback, boolean first) {
        this.target = target;
        this.source = source;
        this.options = options;
        this.callback = callback;
        this.first = first;
        if (callback instanceof ParseTask) ((ParseTask) callback).sessions.add(this);
        Map<String, String> header = headers == null ? new HashMap<>() : new HashMap<>(headers);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        String ua = header.remove("User-Agent");
        if (!TextUtils.isEmpty(ua)) settings.setUserAgentString(ua);
        webView.setWebViewClient(this);
        webView.loadUrl(url, header);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (finished) return super.shouldInterceptRequest(view, request);
        if (MEDIA.matcher(url).matches()) {
            finished = true;
            Map<String, String> header = new HashMap<>(request.getRequestHeaders());
            handler.post(() -> callback.onParseSuccess(url, source, header));
        } else if (first && !request.isForMainFrame() && !ASSET.matcher(url).matches() && acceptsPage(request) && frames.add(url)) {
            handler.post(new DispatchTask2(this, new HashMap<>(request.getRequestHeaders()), url, callback, 1));
        }
        return super.shouldInterceptRequest(view, request);
    }

    private static boolean acceptsPage(WebResourceRequest request) {
        String accept = request.getRequestHeaders().get("Accept");
        return accept != null && accept.contains("text/html");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!finished && !TextUtils.isEmpty(options)) view.evaluateJavascript(options, null);
    }

    /** Stops loading; with clear the page is emptied as well. */
    public void stop(boolean clear) {
        finished = true;
        if (webView == null) return;
        webView.stopLoading();
        if (clear) webView.loadUrl("about:blank");
    }

    public void destroy() {
        if (webView == null) return;
        webView.destroy();
        webView = null;
    }
}
