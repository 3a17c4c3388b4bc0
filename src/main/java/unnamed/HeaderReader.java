package unnamed;

/** Reads the bytes of an image header, big-endian, one value at a time. */
public interface HeaderReader {
    int readUnsignedShort() throws StreamEndException;

    short readUnsignedByte() throws StreamEndException;

    long skip(long byteCount);

    int readFully(int byteCount, byte[] readArray) throws StreamEndException;
}
