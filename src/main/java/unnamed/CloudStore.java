package unnamed;

import android.content.SharedPreferences;

/**
 * The drive keys kept for the source spiders and the request side: preferences stored as
 * "cache_" + key, the form CookieInterceptor falls back to. Removals are queued in one editor and
 * written together by commit().
 */
public final class CloudStore {
    private static SharedPreferences.Editor editor;

    private CloudStore() {
    }

    /** The keys holding the provider's cookie, as CookieInterceptor looks them up for its hosts. */
    public static String[] keysOf(CloudProvider provider) {
        switch (provider) {
            case UC:
                return new String[]{"cloud_cookie_uc", "uc_cookie", "ucCookie", "UcCookie", "UCCookie", "cookie_uc", "cookieUc", "cookieUC"};
            case QUARK:
                return new String[]{"cloud_cookie_quark", "quark_cookie", "quarkCookie", "QuarkCookie", "cookie_quark", "cookieQuark"};
            case ALIYUN:
                return new String[]{"cloud_cookie_aliyun", "aliyun_cookie", "aliyunCookie", "AliyunCookie", "ali_cookie", "aliCookie", "AliCookie", "cookie_aliyun", "cookie_ali"};
            case BAIDU:
                return new String[]{"cloud_cookie_baidu", "baidu_cookie", "baiduCookie", "BaiduCookie", "bd_cookie", "bdCookie", "BDCookie", "cookie_baidu"};
            case P115:
                return new String[]{"cloud_cookie_115", "cloud_cookie_p115", "cloud_cookie_pan115", "115_cookie", "115Cookie", "cookie115", "p115", "p115_cookie", "p115Cookie", "cookie_p115", "pan115", "pan115_cookie", "pan115Cookie", "cookie_pan115", "Pan115Cookie", "cookie_115"};
            default:
                return new String[]{"cloud_cookie_".concat(provider.id)};
        }
    }

    /** Queues the removal of one stored key; nothing is written before commit(). */
    public static synchronized void remove(String key) {
        if (editor == null) editor = AppUtils.getPreferences().edit();
        editor.remove("cache_".concat(key));
    }

    /** Writes the queued removals at once. */
    public static synchronized void commit() {
        if (editor == null) return;
        editor.commit();
        editor = null;
    }
}
