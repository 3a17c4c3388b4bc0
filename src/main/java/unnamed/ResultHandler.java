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

    /**
     * Always records callback3 as the session's current controller and returns an immediate result
     * carrying code -6; flags is not read.
     */
    @Override
    public Object resolve(PlayerSession session, Callback3 callback3, int flags) {
        Object data = this.target.model;
        // getClass() here throws NullPointerException if the model is null, as it does below for
        // the service.
        data.getClass();
        PlayerModel controllerHolder = (PlayerModel) data;
        PlayerSessionService playerSessionService = session.service;
        session.setCurrentController(callback3);
        playerSessionService.getClass();
        return PendingIssueUtil.immediateResult(new CommandResult(-6));
    }
}
