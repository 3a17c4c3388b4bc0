package unnamed;

/** A bitmap decoder: mode 0 byte buffers and 1 file descriptors through a downsampler, 2 GIF frames. */
public final class BitmapDecoder implements ResourceDecoder {
    public final Object source;
    public final int mode;

    public BitmapDecoder(Object source, int mode) {
        this.source = source;
        this.mode = mode;
    }
}
