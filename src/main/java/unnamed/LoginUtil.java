/*
 * Static login helpers: keyword and cache tables, plus a test that treats an error message as an
 * authentication failure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LoginUtil {
    public static final String[] loginKeywords = new String[]{
            "login", "qrCode", "qrcode", "qr", "checkLogin"
    };
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    /**
     * A case-insensitive substring test. "HTTP 403 Forbidden" lowercases and matches, null or
     * empty returns false, and any text containing 401 or 403 matches.
     */
    public static boolean isAuthError(String error) {
        if (TextUtils.isEmpty(error)) return false;
        error = error.toLowerCase(Locale.US);
        return error.contains("401") || error.contains("403") || error.contains("unauthorized") || error.contains("forbidden") || error.contains("not login") || error.contains("login required") || error.contains("cookie expired");
    }
}
