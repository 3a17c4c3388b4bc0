/*
 * Reads a whole InputStream into one byte array. readAll fills a deque of growing chunks and
 * counts the total bytes read; concatBuffers then joins that many bytes from the chunks. Input of
 * 2147483639 bytes or more throws OutOfMemoryError.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
    static {
        new InitHelper();
    }

    /**
     * The deque must hold at least i bytes. The first chunk is returned as is when it is exactly i
     * long. Otherwise copyOf sizes the result to i, and later chunks fill the remaining i2 bytes
     * in order.
     */
    public static byte[] concatBuffers(ArrayDeque arrayDeque, int i) {
        int min;
        if (arrayDeque.isEmpty()) {
            return new byte[0];
        }
        byte[] buffer = (byte[]) arrayDeque.remove();
        if (buffer.length == i) {
            return buffer;
        }
        int i2 = i - buffer.length;
        byte[] result = Arrays.copyOf(buffer, i);
        while (i2 > 0) {
            byte[] nextBuffer = (byte[]) arrayDeque.remove();
            min = Math.min(i2, nextBuffer.length);
            System.arraycopy(nextBuffer, 0, result, i - i2, min);
            i2 -= min;
        }
        return result;
    }

    public static byte[] readAll(InputStream inputStream) throws IOException {
        // Throws NullPointerException at once for a null stream.
        inputStream.getClass();
        ArrayDeque arrayDeque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first chunk is 128 bytes. Chunks then grow x4 below 4096
        // and x2 after that: 128, 512, 2048, 8192, 16384 and so on.
        int highestOneBit = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int i = 0;
        while (i < 2147483639) {
            int currentSize = Math.min(highestOneBit, 2147483639 - i);
            byte[] buffer = new byte[currentSize];
            arrayDeque.add(buffer);
            int bytesRead = 0;
            while (bytesRead < currentSize) {
                int read = inputStream.read(buffer, bytesRead, currentSize - bytesRead);
                if (read == -1) {
                    return concatBuffers(arrayDeque, i);
                }
                bytesRead += read;
                i += read;
            }
            long j = (long) highestOneBit;
            long newSize = j * (highestOneBit < 4096 ? 4 : 2);
            highestOneBit = com.google.common.primitives.Ints.saturatedCast(newSize);
        }
        // The cap was reached, so one more byte means the data cannot fit in an array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatBuffers(arrayDeque, 2147483639);
    }
}
