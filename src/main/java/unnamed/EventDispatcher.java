package unnamed;

import android.os.Handler;

/** Posts an audio renderer's events on the handler to the player's component listener. */
public final class EventDispatcher {
    public final Handler handler;
    public final PlayerComponentListener listener;

    public EventDispatcher(Handler handler, PlayerComponentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
