package unnamed;

import androidx.media3.session.IMediaController;
import androidx.media3.session.IMediaSession;

/**
 * A controller's binder connection to its session: the controller's own binder stub it passes
 * with each call (controllerStub, binder) and the session's binder (iSession, null when not
 * connected).
 */
public final class MediaSessionImpl {
    public final IMediaController controllerStub;
    public final IMediaController binder;
    public IMediaSession iSession;

    public MediaSessionImpl(IMediaController controllerStub) {
        this.controllerStub = controllerStub;
        this.binder = controllerStub;
    }
}
