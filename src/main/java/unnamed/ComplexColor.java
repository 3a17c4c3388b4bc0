package unnamed;

import com.google.common.base.CharMatcher;

/**
 * The settings a string splitter runs with (guava's Splitter keeps its own private): the matcher
 * trimmed off each piece and the most pieces returned (the last piece then holds the rest).
 */
public final class ComplexColor {
    public final CharMatcher trimmer;
    public final int limit;

    public ComplexColor(CharMatcher trimmer, int limit) {
        this.trimmer = trimmer;
        this.limit = limit;
    }
}
