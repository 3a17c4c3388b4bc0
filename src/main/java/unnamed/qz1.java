package unnamed;

/**
 * A byte array read big-endian from a position (b) up to a limit (c), under the names the copied
 * media parsers in SyncUtils call: a() bytes left, A() unsigned byte, m() int, N() set position,
 * O() skip, k() read into an array.
 */
public final class qz1 {
    public byte[] a;
    public int b;
    public int c;

    public qz1() {
        this.a = new byte[0];
    }

    public qz1(byte[] data) {
        this.a = data;
        this.c = data.length;
    }

    /** Puts data in with position 0 and the given limit. */
    public void reset(byte[] data, int limit) {
        this.a = data;
        this.b = 0;
        this.c = limit;
    }

    public int a() {
        return c - b;
    }

    public int A() {
        return a[b++] & 0xFF;
    }

    public int m() {
        return (A() << 24) | (A() << 16) | (A() << 8) | A();
    }

    public void N(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + c);
        }
        b = position;
    }

    public void O(int count) {
        N(b + count);
    }

    public void k(int offset, int length, byte[] buffer) {
        System.arraycopy(a, b, buffer, offset, length);
        b += length;
    }
}
