package unnamed;

/** Joins the string forms of its parts with no separator. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String concatAll(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
