package unnamed;

import com.google.common.collect.Ordering;

/** Orders track format values (sizes, bitrates): an unset value (-1) first, then ascending. */
public final class TrackSorting {
    public static final Ordering<Integer> ORDER = Ordering.from(new SortComparator(5));

    private TrackSorting() {
    }
}
