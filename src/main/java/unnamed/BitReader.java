package unnamed;

/** Reads bits, most significant first, from a byte array up to a byte limit. */
public final class BitReader {
    public byte[] data;
    private int byteLimit;
    private int bitPosition;

    public BitReader(byte[] data, int byteLimit) {
        this.data = data;
        this.byteLimit = byteLimit;
    }

    public int getPosition() {
        return bitPosition;
    }

    public void setPosition(int position) {
        if (position < 0 || position > byteLimit * 8) {
            throw new IllegalArgumentException("bit position " + position + " outside 0.." + byteLimit * 8);
        }
        bitPosition = position;
    }

    public void skipBits(int count) {
        setPosition(bitPosition + count);
    }

    public void skipBit() {
        skipBits(1);
    }

    /** Moves to the start of the next byte unless already at one. */
    public void byteAlign() {
        setPosition((bitPosition + 7) & ~7);
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }
}
