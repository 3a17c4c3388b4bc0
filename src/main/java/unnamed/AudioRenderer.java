package unnamed;

/**
 * An audio renderer as the copied sink events see it: the dispatcher of its events and the
 * listener woken when the offload buffer is full.
 */
public final class AudioRenderer extends Renderer {
    public EventDispatcher eventDispatcher;
    public androidx.media3.exoplayer.Renderer.WakeupListener cacheStorage;
}
