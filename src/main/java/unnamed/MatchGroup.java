/*
 * Immutable value pairing a matched string with its IntRange, equal only when both parts are
 * equal.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final IntRange range;
    public final String value;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof MatchGroup) && this.value.equals(((MatchGroup) obj).value)
                && this.range.equals(((MatchGroup) obj).range)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the value hash plus the range hash, matching equals over both
        // fields.
        int result = this.value.hashCode() * 31;
        return this.range.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
