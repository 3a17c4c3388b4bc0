package unnamed;

/** A StringBuilder holding two texts one after the other. */
public final class TextJoin {
    private TextJoin() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
