/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor.exceptions;

/**
 * Base of the errors raised while extracting data from a service.
 */
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
