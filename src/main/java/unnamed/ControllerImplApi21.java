package unnamed;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

/** A media controller over a session token: the platform controller and the token it was made from. */
public class ControllerImplApi21 {
    public final MediaController mediaController;
    public final MediaSecret.SessionToken token;

    public ControllerImplApi21(Context context, MediaSecret.SessionToken token) {
        this.token = token;
        this.mediaController = new MediaController(context, (MediaSession.Token) token.platformToken);
    }
}
