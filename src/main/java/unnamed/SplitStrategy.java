package unnamed;

import java.util.Iterator;

/**
 * How a splitter finds its pieces: an iterator over the pieces of text.
 */
public interface SplitStrategy {
    Iterator iterator(ComplexColor splitter, CharSequence text);
}
