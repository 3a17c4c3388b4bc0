package unnamed;

/** Receiver of a ByteString's bytes (ByteString.writeTo). */
public interface ByteSink {
    /** Takes data[offset .. offset + length). */
    void write(int offset, int length, byte[] data);
}
