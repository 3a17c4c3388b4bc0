package unnamed;

import java.util.List;

/** The error for reading a list at an index it does not have. */
public final class ListAccessErrors {
    private ListAccessErrors() {
    }

    public static IndexOutOfBoundsException forIndex(int index, List list) {
        return new IndexOutOfBoundsException("Index " + index + " out of bounds for length " + list.size());
    }
}
