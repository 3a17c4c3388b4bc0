/*
 * Presents a window of a larger byte array as a ByteString without copying it: every read adds
 * offset to the index and stops at byteLength. Views made by substring share the same array, so
 * they all see any change to it.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Internal;

import java.nio.charset.Charset;
import java.util.Arrays;

/** A ByteString over byteLength bytes of a shared array, from offset (ArrayByteString.substring). */
public final class BoundedByteString extends ByteString {
    public final int offset;
    public final int byteLength;
    public final byte[] data;

    public BoundedByteString(int offset, int byteLength, byte[] data) {
        // Rejects a window that starts before 0 or runs past the array; with offset 4 and
        // byteLength 8 the array needs at least 12 bytes.
        ByteSequence.checkRange(offset, offset + byteLength, data.length);
        this.offset = offset;
        this.byteLength = byteLength;
        this.data = data;
    }

    @Override
    public byte byteAt(int index) {
        // Checked against the window, not the whole array, so bytes outside the window stay
        // unreachable through this method.
        if (index < 0 || index >= byteLength) {
            throw new ArrayIndexOutOfBoundsException("Index: " + index + ", Size: " + byteLength);
        }
        return data[offset + index];
    }

    @Override
    public void copyTo(int length, byte[] target) {
        System.arraycopy(data, offset, target, 0, length);
    }

    @Override
    public boolean equalsTo(ByteSequence other) {
        // Only this view's byteLength bytes are compared with the start of other, so a longer
        // other that begins with them still matches.
        ByteString string = (ByteString) other;
        if (byteLength > string.size()) {
            throw new IllegalArgumentException("Length too large: " + byteLength + string.size());
        }
        for (int i = 0; i < byteLength; i++) {
            if (data[offset + i] != string.byteAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isValidUtf8() {
        return Internal.isValidUtf8(Arrays.copyOfRange(data, offset, offset + byteLength));
    }

    @Override
    public CodedInputStream newCodedInput() {
        return CodedInputStream.newInstance(data, offset, byteLength);
    }

    @Override
    public int partialHash(int hash, int length) {
        return HashHelper.partialHash(hash, offset, length, data);
    }

    @Override
    public ByteString substring(int start, int end) {
        // start and end are relative to this view: offset 10 with substring(2, 5) gives a view at
        // offset 12 of length 3; an empty range returns the shared EMPTY.
        int length = ByteSequence.checkRange(start, end, byteLength);
        return length == 0 ? ByteSequence.EMPTY : new BoundedByteString(offset + start, length, data);
    }

    @Override
    public String toStringCharset(Charset charset) {
        return new String(data, offset, byteLength, charset);
    }

    @Override
    public void writeTo(ByteSink sink) {
        sink.write(offset, byteLength, data);
    }

    @Override
    public int size() {
        return byteLength;
    }
}
