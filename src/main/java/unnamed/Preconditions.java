package unnamed;

/**
 * The check of MultiQueue.selectOutput: an object of a type it cannot serve is refused.
 */
public final class Preconditions {
    /** Throws for object, with its class name after message. */
    public static void checkType(Object object, String message) throws ExtractorException {
        throw new ExtractorException(message + (object == null ? "null" : object.getClass().getName()));
    }
}
