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
}
