package unnamed;

/** An image header parser: mode 0 the plain one, 2 the Exif-based one. */
public final class DefaultImageHeaderParser {
    public final int mode;

    public DefaultImageHeaderParser(int mode) {
        this.mode = mode;
    }
}
