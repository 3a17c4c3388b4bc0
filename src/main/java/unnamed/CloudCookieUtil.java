package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.Device;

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
     * The title shown on the cast screen: the extras VideoActivity is reopened with, and the
     * renderer with the cast's state (paused, position at updateTime) it takes up again.
     */
    public static final class CastSession {
        public String key;
        public String id;
        public String name;
        public String pic;
        public String mark;
        public boolean collect;
        public Device device;
        public boolean paused;
        public long position;
        public long updateTime;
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
