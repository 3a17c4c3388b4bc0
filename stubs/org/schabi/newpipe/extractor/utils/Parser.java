/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.utils;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/**
 * Regular-expression helpers of the extractor; only their error type is needed here.
 */
public final class Parser {

    /** Raised when a pattern finds no match in the input. */
    public static class RegexException extends ParsingException {
        public RegexException(String message) {
            super(message);
        }
    }
}
