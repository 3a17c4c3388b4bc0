/*
 * Loops on read until count bytes arrive, because one read may return fewer; a count of zero
 * returns an empty array without reading.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads an exact number of bytes from a stream. */
public final class ExactByteReader {
    private ExactByteReader() {
    }

    public static byte[] readBytes(int count, InputStream stream) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        while (read < count) {
            int n = stream.read(bytes, read, count - read);
            // A negative result means the stream ended early; the bytes read so far are dropped.
            if (n < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + count);
            }
            read += n;
        }
        return bytes;
    }
}
