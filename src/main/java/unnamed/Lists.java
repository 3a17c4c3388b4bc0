package unnamed;

import java.util.Arrays;
import java.util.List;

/** A fixed-size list over an array. */
public final class Lists {
    private Lists() {
    }

    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }
}
