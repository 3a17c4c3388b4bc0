package unnamed;

/**
 * Thrown by AdultContentFilter when a title or address looks like adult content; the player shows
 * its message instead of playing.
 */
public final class ContentBlockedException extends Exception {
    public ContentBlockedException(String message) {
        super(message);
    }
}
