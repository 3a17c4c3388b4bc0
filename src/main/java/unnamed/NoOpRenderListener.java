package unnamed;

/**
 * The render listener that ignores every callback (RenderListener.EMPTY_LISTENER).
 */
public final class NoOpRenderListener implements RenderListener {
}
