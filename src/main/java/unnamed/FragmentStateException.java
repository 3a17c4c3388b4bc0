package unnamed;

/**
 * Unchecked exception that carries the fragment it refers to along with the message.
 */
public final class FragmentStateException extends RuntimeException {

    public final ComponentNode fragment;

    public FragmentStateException(ComponentNode fragment, String msg) {
        super(msg);
        this.fragment = fragment;
    }
}
