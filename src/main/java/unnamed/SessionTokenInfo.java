package unnamed;

import android.media.session.MediaSession;

import androidx.media3.session.SessionToken;

/**
 * A session's token as the connection reply carries it: the media3 token (source) and the
 * platform session token.
 */
public final class SessionTokenInfo {
    public SessionToken source;
    public MediaSession.Token platformToken;
}
