package unnamed;

public abstract class cr implements CharPredicate {

    // Formats the char as a unicode escape with four hex digits.
    public static String a(char c) {
        char[] value = {'\\', 'u', '\0', '\0', '\0', '\0'};
        int index = 4;
        // Post-decrement runs the body with index 3, 2, 1 and 0.
        while (index-- > 0) {
            value[2 + index] = "0123456789ABCDEF".charAt(c & 0xF);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(value);
    }

    public static cr b(String matches) {
        // An empty string matches nothing. One or two chars get their own matchers, and longer
        // strings go to BaseHolder.
        switch (matches.length()) {
            case 0:
                return NoneMatcher.NONE;
            case 1:
                return new SingleCharMatcher(matches.charAt(0), 0);
            case 2:
                return new AnyOfCharMatcher(matches.charAt(0), matches.charAt(1));
            default:
                return new BaseHolder(matches);
        }
    }

    public abstract boolean c(char c);

    public cr d() {
        return new BaseHolder(this);
    }
}
