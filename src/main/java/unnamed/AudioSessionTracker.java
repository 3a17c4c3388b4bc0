package unnamed;

/**
 * The player's audio session id, generated on a background thread and mirrored to the player's
 * thread: sessionId is the new id, handler (a MessageHandler) the player thread it is posted to.
 */
public final class AudioSessionTracker extends Dispatcher {
    public int sessionId;
    public Object handler;
}
