package unnamed;

/**
 * Compares a child's start and end with the parent's start and end. flags holds, per pair, the
 * accepted results (1 greater, 2 equal, 4 less): child start vs parent start in bits 0-2, child
 * start vs parent end in bits 4-6, child end vs parent start in bits 8-10, child end vs parent end
 * in bits 12-14. A pair whose bits are all clear is not checked.
 */
public final class BoundsCheck {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    public boolean matches() {
        if ((flags & 7) != 0 && (flags & compare(childStart, parentStart)) == 0) {
            return false;
        }
        if ((flags & (7 << 4)) != 0 && (flags & (compare(childStart, parentEnd) << 4)) == 0) {
            return false;
        }
        if ((flags & (7 << 8)) != 0 && (flags & (compare(childEnd, parentStart) << 8)) == 0) {
            return false;
        }
        return (flags & (7 << 12)) == 0 || (flags & (compare(childEnd, parentEnd) << 12)) != 0;
    }
}
