/*
 * Serves two roles for a PresenterOwner. As a Consumer, it casts each received object to
 * VolumeTarget and passes it to updatePlayer. As a Resolver, it makes the requesting controller
 * current on the session and returns an already completed future holding SessionResult code -6.
 */
package unnamed;

import androidx.core.util.Consumer;

public final class ResultHandler implements Consumer, Resolver {
    public final PresenterOwner target;

    public ResultHandler(PresenterOwner presenterOwner) {
        this.target = presenterOwner;
    }

    @Override
    public void accept(Object obj) {
        this.target.updatePlayer((VolumeTarget) obj);
    }

    @Override
    public Object resolve(PlayerSession session, androidx.media3.session.MediaSession.ControllerInfo callback3, int flags) {
        Object data = this.target.model;
        // getClass() throws NullPointerException when model is null, before the controller is set.
        data.getClass();
        androidx.media3.common.Rating controllerHolder = (androidx.media3.common.Rating) data;
        androidx.media3.session.MediaSessionService playerSessionService = session.service;
        session.setCurrentController(callback3);
        playerSessionService.getClass();
        return com.google.common.util.concurrent.Futures.immediateFuture(new androidx.media3.session.SessionResult(-6));
    }
}
