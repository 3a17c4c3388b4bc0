package unnamed;

/**
 * Holds the object a posted callback works for (a scanner's state, an audio route's owner).
 */
public final class CallbackHolder {
    public final Object owner;

    public CallbackHolder(Object owner) {
        this.owner = owner;
    }
}
