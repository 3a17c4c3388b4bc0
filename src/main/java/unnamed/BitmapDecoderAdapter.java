package unnamed;

/** A video frame decoder: the bitmap pool and the initializer of its media retriever. */
public final class BitmapDecoderAdapter implements ResourceDecoder {
    public final Object bitmapPool;
    public final Object initializer;

    public BitmapDecoderAdapter(Object bitmapPool, Object initializer) {
        this.bitmapPool = bitmapPool;
        this.initializer = initializer;
    }
}
