package unnamed;

import android.text.TextUtils;

/**
 * Publishes the stored drive cookies where the request interceptor and the source spiders read
 * them (preference "cache_cloud_cookie_<id>"), and holds the screen state of a running cast so the
 * home screen can reopen it.
 */
public abstract class CloudCookieUtil {
    /** The title being cast, or null when no cast is running; read and written under the class lock. */
    public static CastSession castSession;

    /**
     * Writes each drive's current cookie, or removes the entry of a drive without one.
     */
    public static void refreshCookies() {
        for (CloudProvider provider : CloudProvider.values()) {
            String cookie = SyncUtils.getCookie(provider);
            String key = "cache_cloud_cookie_".concat(provider.id);
            if (TextUtils.isEmpty(cookie)) AppUtils.removePreference(key);
            else AppUtils.putPreference(cookie, key);
        }
    }

    /**
     * Called after a cookie was saved, so the published copies follow at once.
     */
    public static void notifyCookieChanged() {
        refreshCookies();
    }

    /**
     * The title shown on the cast screen: the extras VideoActivity is reopened with.
     */
    public static final class CastSession {
        public String key;
        public String id;
        public String name;
        public String pic;
        public String mark;
        public boolean collect;
    }

    /**
     * The number of rows the last statement on db changed (SQLite's changes()), as the insert
     * helpers of PendingIssueUtil read it after each write.
     */
    public static long changesCount(Database db) {
        try (Statement statement = db.prepare("SELECT changes()")) {
            statement.step();
            return statement.getLong(0);
        }
    }
}
