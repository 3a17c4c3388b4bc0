package unnamed;

/**
 * A result waiting to be handed over under its owner's lock.
 */
public final class ResultHolder {
    public Object value;
}
