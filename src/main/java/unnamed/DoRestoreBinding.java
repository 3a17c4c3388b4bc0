/*
 * Stores four values once at construction and exposes them as public final fields; nothing in this
 * class reads or combines them.
 */
package unnamed;

/** Encodes a BitmapDrawable through the bitmap encoder. */
public final class DoRestoreBinding {
    public final Object bitmapPool;
    public final Object encoder;
    public final int kind;
    public final boolean flag;

    public DoRestoreBinding(Object bitmapPool, Object encoder, int kind, boolean flag) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
        this.kind = kind;
        this.flag = flag;
    }
}
