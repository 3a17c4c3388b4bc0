package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The "auth" query values the shared client carries per host from request to request
 * (CookieInterceptor.authByHost); emptied when a drive's login is cleared.
 */
public final class CloudCache {
    public static final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

    private CloudCache() {
    }
}
