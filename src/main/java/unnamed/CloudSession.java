package unnamed;

/**
 * The drive login as the request side holds it: the cookie copies CloudCookieUtil publishes for
 * CookieInterceptor and the spiders.
 */
public final class CloudSession {
    public static final CloudSession instance = new CloudSession();

    private CloudSession() {
    }

    /** Publishes the stored cookies again, so a drive whose login was cleared loses its copy. */
    public void reset() {
        CloudCookieUtil.refreshCookies();
    }
}
