package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Inflates the unread bytes of one buffer into another (raw deflate). */
public final class b73 {
    private b73() {
    }

    /** Fills output with the inflated bytes of input's unread part; false when they do not inflate. */
    public static boolean O(ParsableByteArray input, ParsableByteArray output, Inflater inflater) {
        if (input.bytesLeft() <= 0) {
            return false;
        }
        byte[] out = output.getData().length < input.bytesLeft() ? new byte[input.bytesLeft() * 2] : output.getData();
        inflater.setInput(input.getData(), input.getPosition(), input.bytesLeft());
        int length = 0;
        try {
            while (true) {
                length += inflater.inflate(out, length, out.length - length);
                if (inflater.finished()) {
                    output.reset(out, length);
                    return true;
                }
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                if (length == out.length) {
                    out = java.util.Arrays.copyOf(out, out.length * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            inflater.reset();
        }
    }
}
