package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A drive's login cookie as the credential store keeps it (encrypted JSON): the drive, the
 * normalized cookie, how it was obtained (state: 1 captured or saved by the user, 4 moved from
 * the older cookie preferences) and when it was saved.
 */
public final class CookieCredential {
    public final CloudProvider provider;
    public final String cookie;
    public int state;
    public final long savedAt;

    public CookieCredential(CloudProvider provider, String cookie, int state, long savedAt) {
        this.provider = provider;
        this.cookie = cookie;
        this.state = state;
        this.savedAt = savedAt;
    }

    public static CookieCredential create(CloudProvider provider, String cookie, int state) {
        return new CookieCredential(provider, AppUtils.normalizeCookie(cookie), state, System.currentTimeMillis());
    }

    public static CookieCredential fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new CookieCredential(CloudProvider.fromName(object.optString("provider")), object.optString("cookie"),
                object.optInt("state", 1), object.optLong("saved_at"));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("provider", provider == null ? "" : provider.id).put("cookie", cookie)
                .put("state", state).put("saved_at", savedAt);
    }

    /**
     * A credential is kept only for a known drive and a cookie-like value.
     */
    public boolean isValid() {
        return provider != null && !TextUtils.isEmpty(cookie) && AppUtils.looksLikeCookie(cookie);
    }
}
