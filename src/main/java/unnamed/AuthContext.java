package unnamed;

/**
 * The login a drive request is made with: the drive's stored cookie, empty when not logged in.
 */
public final class AuthContext {
    public final String cookie;

    public AuthContext(String cookie) {
        this.cookie = cookie;
    }
}
