package unnamed;

import android.text.TextUtils;

/**
 * The login state of one cloud drive as the cloud screen shows it, read from the stored
 * credential: status 1 not logged in, 2 logged in, 3 maybe expired, 4 check failed.
 */
public final class CloudAccount {
    public final CloudProvider provider;
    public final int status;
    public final String displayName;
    public final String note;
    public final long updatedAt;

    public CloudAccount(CloudProvider provider, int status, String note, long updatedAt) {
        this.provider = provider;
        this.status = status;
        this.displayName = provider.label;
        this.note = note;
        this.updatedAt = updatedAt;
    }

    /**
     * No stored cookie gives status 1. A cookie that carries none of the drive's login keywords
     * gives 4; otherwise 2. The note is the masked cookie summary.
     */
    public static CloudAccount forProvider(CloudProvider provider) {
        String cookie = SyncUtils.getCookie(provider);
        if (TextUtils.isEmpty(cookie)) return new CloudAccount(provider, 1, "", 0L);
        CookieCredential credential = SyncUtils.loadCredential(provider);
        long updatedAt = credential != null ? credential.savedAt
                : AppUtils.getPreferences().getLong("cloud_cookie_time_".concat(provider.id), 0L);
        int status = AppUtils.matchesKeywords(provider, cookie) ? 2 : 4;
        return new CloudAccount(provider, status, AppUtils.maskCookieValues(cookie), updatedAt);
    }

    /**
     * The account of the drive a URL or text points at; null when it names no known drive.
     */
    public static CloudAccount findByUrl(String url) {
        CloudProvider provider = CloudProvider.detect(url);
        return provider == null ? null : forProvider(provider);
    }

    public boolean isLoggedIn() {
        return status != 1;
    }
}
