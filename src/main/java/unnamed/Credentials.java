package unnamed;

/**
 * The user name and password taken from an RTSP Uri's user info.
 */
public final class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
