package unnamed;

public final class ClassPrefixFilter extends Filter2 {
    public final Class type;
    public final String description;

    /**
     * Only the runtime type decides matching; prefix "x" only yields the toString "::x".
     */
    public ClassPrefixFilter(Class type, String prefix) {
        this.type = type;
        this.description = "::".concat(prefix);
    }

    @Override
    public final int weight() {
        return 1;
    }

    @Override
    public final boolean matches(Element element) {
        return type.isInstance(element);
    }

    @Override
    public final String toString() {
        return description;
    }
}
