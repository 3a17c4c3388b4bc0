package unnamed;

import com.google.common.collect.ImmutableList;

/** Immutable list factories. */
public final class e41 {
    private e41() {
    }

    public static ImmutableList q(Object first, Object second) {
        return ImmutableList.of(first, second);
    }
}
