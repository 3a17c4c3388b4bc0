package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A byte array read from a position up to a limit, big-endian unless the method says otherwise
 * (the media parsers' scratch and packet buffers).
 */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader() {
        this.data = new byte[0];
    }

    public ByteReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Makes the buffer at least limit bytes long, with the position at 0 and the given limit. */
    public void resetTo(int limit) {
        resetWith(limit, data.length < limit ? new byte[limit] : data);
    }

    public void resetWith(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Grows the array to at least length bytes, keeping its content. */
    public void ensureCapacity(int length) {
        if (data.length < length) {
            data = java.util.Arrays.copyOf(data, length);
        }
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    /** Copies length bytes into buffer from offset on. */
    public void readBytes(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** Four bytes of seven bits each (ID3 sizes). */
    public int readSynchSafeInt() {
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedIntLe() {
        return (readUnsignedByte() | (readUnsignedByte() << 8) | (readUnsignedByte() << 16)
                | ((long) readUnsignedByte() << 24)) & 0xFFFFFFFFL;
    }

    public String readString(Charset charset, int length) {
        String text = new String(data, position, length, charset);
        position += length;
        return text;
    }

    public String readString(int length) {
        return readString(StandardCharsets.UTF_8, length);
    }
}
