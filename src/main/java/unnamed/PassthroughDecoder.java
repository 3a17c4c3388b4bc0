package unnamed;

/** The platform ImageDecoder bitmap decoder: mode 0 byte buffers, 1 streams. */
public final class PassthroughDecoder implements ResourceDecoder {
    public final int mode;

    public PassthroughDecoder(int mode) {
        this.mode = mode;
    }
}
