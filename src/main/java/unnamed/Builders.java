package unnamed;

/** Joins the string forms of its parts with no separator. */
public final class Builders {
    private Builders() {
    }

    public static String join(Object... parts) {
        return TextJoiner.concatAll(parts);
    }
}
