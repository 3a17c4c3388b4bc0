package unnamed;

/** Thrown when no output can be given to an extractor. */
public final class ExtractorException extends Exception {
    public ExtractorException(String message) {
        super(message);
    }
}
