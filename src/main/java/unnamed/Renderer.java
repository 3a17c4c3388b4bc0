package unnamed;

/**
 * The state of a media3 renderer that the copied sink events use: the lock and the listener told
 * when the renderer's capabilities change.
 */
public abstract class Renderer {
    public final Object lock = new Object();
    public CapabilitiesListener capabilitiesListener;
}
