/*
 * Intercepts outgoing OkHttp requests to carry credentials forward. A request that has an "auth"
 * query parameter records it for its host, and later requests to that host without one get it
 * added back. If the request has no Cookie header and its host belongs to one of several
 * cloud-drive host families, a cookie is read from string preferences and attached, along with a
 * browser User-Agent when none is set. The auth map is the static CloudCache.entries, so every
 * interceptor instance and any other user of that map share the same per-host values.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CookieInterceptor implements Interceptor {
    /**
     * Keys are exact host strings, so a value stored for "a.host" is not reused for "b.a.host".
     */
    public final ConcurrentHashMap<String, String> authByHost = CloudCache.entries;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        HttpUrl url = original.url();
        String host = url.host();
        String auth = url.queryParameter("auth");
        // The request's own value wins and overwrites the stored one, so the last auth seen for a
        // host is the one replayed.
        if (auth != null) {
            authByHost.put(host, auth);
        } else if (authByHost.containsKey(host)) {
            builder.url(url.newBuilder().addQueryParameter("auth", authByHost.get(host)).build());
        }
        // A caller-supplied Cookie is left untouched and no stored cookie is looked up, but the
        // auth rewrite above still goes into the built request.
        if (!TextUtils.isEmpty(original.header("Cookie"))) {
            return chain.proceed(builder.build());
        }
        String cookie = "";
        if (hostMatches(host, "drive.uc.cn", "pc-api.uc.cn", "uc.cn")) {
            cookie = getFirstPref("cloud_cookie_uc", "uc_cookie", "ucCookie", "UcCookie", "UCCookie", "cookie_uc", "cookieUc", "cookieUC");
        } else if (hostMatches(host, "pan.quark.cn", "drive-pc.quark.cn", "quark.cn")) {
            cookie = getFirstPref("cloud_cookie_quark", "quark_cookie", "quarkCookie", "QuarkCookie", "cookie_quark", "cookieQuark");
        } else if (hostMatches(host, "www.aliyundrive.com", "aliyundrive.com", "auth.aliyundrive.com")) {
            cookie = getFirstPref("cloud_cookie_aliyun", "aliyun_cookie", "aliyunCookie", "AliyunCookie", "ali_cookie", "aliCookie", "AliCookie", "cookie_aliyun", "cookie_ali");
        } else if (hostMatches(host, "pan.baidu.com", "baidu.com")) {
            cookie = getFirstPref("cloud_cookie_baidu", "baidu_cookie", "baiduCookie", "BaiduCookie", "bd_cookie", "bdCookie", "BDCookie", "cookie_baidu");
        } else if (hostMatches(host, "115.com", "webapi.115.com", "proapi.115.com", "anxia.com")) {
            cookie = getFirstPref(
                    "cloud_cookie_115",
                    "cloud_cookie_p115",
                    "cloud_cookie_pan115",
                    "115_cookie",
                    "115Cookie",
                    "cookie115",
                    "p115",
                    "p115_cookie",
                    "p115Cookie",
                    "cookie_p115",
                    "pan115",
                    "pan115_cookie",
                    "pan115Cookie",
                    "cookie_pan115",
                    "Pan115Cookie",
                    "cookie_115");
        }
        // An empty lookup result leaves both headers alone. The User-Agent is only added alongside
        // a stored cookie, and never replaces one the caller set.
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
            if (TextUtils.isEmpty(original.header("User-Agent"))) {
                builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36");
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Matches the host itself or any subdomain: with base "quark.cn", "pan.quark.cn" ends with
     * ".quark.cn" and matches, while "xquark.cn" matches neither test. No bases gives false.
     */
    public static boolean hostMatches(String host, String... baseHosts) {
        for (String baseHost : baseHosts) {
            if (host.equals(baseHost) || host.endsWith("." + baseHost)) return true;
        }
        return false;
    }

    /**
     * Key order is priority: each key is tried plain and then with a "cache_" prefix before the
     * next key. With keys (a, b), where only "cache_a" and "b" are set, "cache_a" is returned. It
     * returns "" when nothing is set.
     */
    public static String getFirstPref(String... keys) {
        for (String key : keys) {
            String value = AppUtils.getStringPreference(key, "");
            if (TextUtils.isEmpty(value)) {
                value = AppUtils.getStringPreference("cache_" + key, "");
            }
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }
}
