package unnamed;

import java.io.IOException;

/**
 * Thrown when text cannot be decoded: a character outside the alphabet or a bad length.
 */
public final class InvalidEncodingException extends IOException {
    public InvalidEncodingException(String message) {
        super(message);
    }
}
