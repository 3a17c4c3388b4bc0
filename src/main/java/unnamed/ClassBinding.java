package unnamed;

/**
 * Pairs a class with the Ranker bound to it; both are fixed at construction.
 */
public final class ClassBinding {
    public final Class type;
    public final Ranker binding;

    public ClassBinding(Class type, Ranker resolver) {
        this.type = type;
        this.binding = resolver;
    }
}
