package unnamed;

/** Makes rewindable streams over the array pool for header parsing. */
public final class ImageParserFactory {
    public final Object arrayPool;

    public ImageParserFactory(Object arrayPool) {
        this.arrayPool = arrayPool;
    }
}
