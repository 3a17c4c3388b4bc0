package unnamed;

/** The next capacity of a growing array: at least needed, about one and a half times the old one. */
public final class CapacityUtil {
    private CapacityUtil() {
    }

    public static int expandedCapacity(int oldCapacity, int needed) {
        if (needed < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < needed) {
            capacity = Integer.highestOneBit(needed - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
