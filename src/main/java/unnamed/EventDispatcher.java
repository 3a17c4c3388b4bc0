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

    /** Where DispatchRunnable 1 delivers an (event, message) pair posted through this dispatcher. */
    public EventTarget target;

    /** Takes an event code and its message. */
    public interface EventTarget {
        void dispatch(int event, Object message);
    }
}
