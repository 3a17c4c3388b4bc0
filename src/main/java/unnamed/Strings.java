package unnamed;

/**
 * String building helpers shared by the app's code.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * Joins the string forms of the parts; a StringBuilder part adds what it holds so far.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The text from index start with its last count characters cut off.
     */
    public static String dropLast(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }

    /** Anchor types, indexed by ordinal; an anchor's kind code is its ordinal + 1. */
    private static final String[] ANCHOR_TYPES = {"NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"};

    /** The ordinal of an anchor kind code (-1 for 0, no kind). */
    public static int ordinal(int kind) {
        return kind - 1;
    }

    /** The name of an anchor kind code, "null" for no kind. */
    public static String typeName(int kind) {
        return kind >= 1 && kind <= ANCHOR_TYPES.length ? ANCHOR_TYPES[kind - 1] : "null";
    }
}
