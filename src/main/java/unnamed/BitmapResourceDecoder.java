package unnamed;

/** A decoder that passes its input on: mode 0 files, 1 bitmaps, 2 drawables. */
public final class BitmapResourceDecoder implements ResourceDecoder {
    public final int mode;

    public BitmapResourceDecoder(int mode) {
        this.mode = mode;
    }
}
