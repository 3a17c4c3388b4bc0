package unnamed;

/**
 * The platform session behind a legacy session (impl) and its token.
 */
public final class MediaSessionHolder {
    public Object impl;
    public SessionTokenInfo token;
}
