package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.Config;

/**
 * The temporary VOD source a watch-party host shared with this device: while it loads it is
 * "pending" under its URL hash; once loaded it is the current source until the room is left,
 * which brings back the user's own source. Stored sources are matched by the SHA-256 of their URL.
 */
public final class MathUtil {
    public static volatile boolean hasTempSource;
    public static volatile String tempSourceHash = "";
    public static volatile boolean hasPendingConfig;
    public static volatile String pendingConfigHash = "";

    private MathUtil() {
    }

    /** The stored VOD source whose URL hashes to the given value, or null. */
    public static Config findSourceByUrl(String hash) {
        if (TextUtils.isEmpty(hash)) return null;
        for (Config config : Config.getAll(0)) {
            if (hash.equals(MediaSecret.sha256Hex(config.getUrl()))) return config;
        }
        return null;
    }

    /**
     * Loads the shared source as the current VOD source without storing it. The URL must match
     * the hash the host announced.
     */
    public static void requestSource(String url, String name, String hash, WatchPartyCallback listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onError("watch_source_grant_invalid");
            return;
        }
        if (!TextUtils.isEmpty(hash) && !hash.equals(MediaSecret.sha256Hex(url))) {
            listener.onError("watch_source_mismatch");
            return;
        }
        String urlHash = MediaSecret.sha256Hex(url);
        hasPendingConfig = true;
        pendingConfigHash = urlHash;
        VodState.load(Config.create(0).url(url).name(name), new BackupTaskBase(2) {
            @Override
            public void onSuccess() {
                if (!hasPendingConfig || !urlHash.equals(pendingConfigHash)) {
                    if (!hasPendingConfig && !hasTempSource) VodState.load(Config.vod(), new BackupTaskBase(2));
                    return;
                }
                hasPendingConfig = false;
                hasTempSource = true;
                tempSourceHash = urlHash;
                listener.onSuccess();
            }

            @Override
            public void onError(String message) {
                hasPendingConfig = false;
                listener.onError("watch_source_load_failed");
            }
        });
    }

    /** Drops the shared source; if it was in use, the user's own VOD source is loaded again. */
    public static void reset() {
        boolean wasInUse = hasTempSource;
        hasTempSource = false;
        tempSourceHash = "";
        hasPendingConfig = false;
        pendingConfigHash = "";
        if (wasInUse) VodState.load(Config.vod(), new BackupTaskBase(2));
    }

    /** The state a scoped coroutine gives while it still waits for children (BitMath.resumeCoroutine). */
    public static final Object UNDECIDED = new Object();

    /** The value inside a completed coroutine state; the states here carry no box. */
    public static Object unwrapResult(Object state) {
        return state;
    }
}
