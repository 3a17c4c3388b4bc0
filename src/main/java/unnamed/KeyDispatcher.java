package unnamed;

import android.view.KeyEvent;

/**
 * Dispatches media keys to a session (a PlayerSession), holding the key still to be dispatched.
 */
public final class KeyDispatcher {
    public Object session;
    public KeyEvent pendingEvent;
}
