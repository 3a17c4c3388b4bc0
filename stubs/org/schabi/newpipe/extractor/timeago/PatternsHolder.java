/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.timeago;

import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Map;

/**
 * The words of one language for relative dates: the phrases naming each time unit ("day",
 * "days"), special phrases with a fixed amount ("yesterday" = 1 day), and the word separator
 * ("" for languages written without spaces).
 */
public class PatternsHolder {
    private final String wordSeparator;
    private final Map<ChronoUnit, Collection<String>> units;
    private final Map<ChronoUnit, Map<String, Integer>> specialCases;

    public PatternsHolder(String wordSeparator, Map<ChronoUnit, Collection<String>> units,
                          Map<ChronoUnit, Map<String, Integer>> specialCases) {
        this.wordSeparator = wordSeparator;
        this.units = units;
        this.specialCases = specialCases;
    }

    public String wordSeparator() {
        return wordSeparator;
    }

    public Map<ChronoUnit, Collection<String>> asMap() {
        return units;
    }

    public Map<ChronoUnit, Map<String, Integer>> specialCases() {
        return specialCases;
    }
}
