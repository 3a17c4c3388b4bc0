package unnamed;

/**
 * Holds raw bytes together with their MIME type, stored exactly as given.
 */
public final class fm0 {
    public final byte[] data;
    public final String mimeType;

    public fm0(final byte[] data, final String mimeType) {
        this.data = data;
        this.mimeType = mimeType;
    }
}
