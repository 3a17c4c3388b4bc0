package unnamed;

/**
 * The drive cookies as the request side reads them (the "cache_cloud_cookie_<id>" copies that
 * CloudCookieUtil publishes): refresh() after a cookie was saved, clear() before a player reloads
 * after a drive login, so the next requests carry the stored cookies.
 */
public final class Repository {
    public static final Repository INSTANCE = new Repository();
    public static final Repository instance = INSTANCE;

    private Repository() {
    }

    /** Publishes every drive's stored cookie again. */
    public void refresh() {
        CloudCookieUtil.refreshCookies();
    }

    /** Drops every published copy, then publishes the stored cookies afresh. */
    public void clear() {
        for (CloudProvider provider : CloudProvider.values()) {
            AppUtils.removePreference("cache_cloud_cookie_".concat(provider.id));
        }
        refresh();
    }
}
