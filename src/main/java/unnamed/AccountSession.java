package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The backend account of this device: the bearer token and the user's names in preferences. A
 * stored token means logged in, which creating a watch party and account sync require.
 */
public abstract class AccountSession {
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppUtils.getStringPreference("account_token", ""));
    }

    /**
     * Keeps the login reply: the access token and the user's username and nickname.
     */
    public static void saveSession(String token, JSONObject user) {
        AppUtils.putPreference(token == null ? "" : token, "account_token");
        AppUtils.putPreference(user == null ? "" : user.optString("username"), "account_username");
        AppUtils.putPreference(user == null ? "" : user.optString("nickname"), "account_nickname");
    }

    /**
     * Forgets the token, the names and the sync state of the account.
     */
    public static void logout() {
        AppUtils.removePreference("account_token");
        AppUtils.removePreference("account_username");
        AppUtils.removePreference("account_nickname");
        AppUtils.removePreference("account_last_sync");
        AppUtils.removePreference("account_sync_version");
    }
}
