package unnamed;

/**
 * Decoder failure whose constructors pass message and cause straight to the superclass.
 */
public final class ResourceException extends DecoderException {
    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
