package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

/**
 * Iterator of a SequenceIterable of kind 0: splits its text into the ranges between the matches
 * its finder reports (finder(text, from) gives the (index, length) of the next delimiter, or null),
 * ending with the range after the last match.
 */
public final class RangesIterator implements Iterator<IntRange> {
    private final CharSequence text;
    private final Function2 finder;
    private int start;
    private int searchFrom;
    private IntRange next;

    public RangesIterator(SequenceIterable owner) {
        this.text = (CharSequence) owner.source;
        this.finder = (Function2) owner.transform;
    }

    @Override
    public boolean hasNext() {
        if (next == null && searchFrom >= 0) {
            Pair match = searchFrom > text.length() ? null : (Pair) finder.invoke(text, searchFrom);
            if (match == null) {
                next = new IntRange(start, text.length() - 1);
                searchFrom = -1;
            } else {
                int index = (Integer) match.getFirst();
                int length = (Integer) match.getSecond();
                next = new IntRange(start, index - 1);
                start = index + length;
                searchFrom = start + (length == 0 ? 1 : 0);
            }
        }
        return next != null;
    }

    @Override
    public IntRange next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange range = next;
        next = null;
        return range;
    }
}
