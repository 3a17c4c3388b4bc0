/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.exceptions;

/**
 * Raised when a page, URL or value does not have the expected form.
 */
public class ParsingException extends ExtractionException {
    public ParsingException(String message) {
        super(message);
    }
}
