package unnamed;

/**
 * A decoder built on another one: mode 2 decodes streams through a downsampler, mode 1 draws a
 * decoded drawable into a pooled bitmap, and the two-argument form wraps a bitmap decoder's result
 * in a BitmapDrawable for the resources.
 */
public final class DecoderWrapper implements ResourceDecoder {
    public final Object source;
    public final Object pool;
    public final int mode;

    public DecoderWrapper(Object source, Object pool, int mode) {
        this.source = source;
        this.pool = pool;
        this.mode = mode;
    }

    public DecoderWrapper(Object resources, ResourceDecoder decoder) {
        this(decoder, resources, 0);
    }
}
