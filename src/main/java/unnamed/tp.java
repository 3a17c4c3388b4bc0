package unnamed;

/** Reads bits, most significant first, from a byte array: m() sets and e() gives the bit position, g(n) reads n bits. */
public final class tp {
    private final byte[] data;
    private final int byteLimit;
    private int bitPosition;

    public tp(byte[] data, int byteLimit) {
        this.data = data;
        this.byteLimit = byteLimit;
    }

    public void m(int position) {
        if (position < 0 || position > byteLimit * 8) {
            throw new IllegalArgumentException("bit position " + position);
        }
        bitPosition = position;
    }

    public int e() {
        return bitPosition;
    }

    public int g(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }
}
