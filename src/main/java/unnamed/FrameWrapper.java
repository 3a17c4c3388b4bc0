package unnamed;

/**
 * Adds nothing; it only passes its argument to the BaseHolder constructor.
 */
public final class FrameWrapper extends BaseHolder {
    public FrameWrapper(CharMatcher sqlConnection) {
        super(sqlConnection);
    }
}
