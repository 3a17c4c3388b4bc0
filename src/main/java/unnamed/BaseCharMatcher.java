package unnamed;

import com.google.common.base.CharMatcher;

public abstract class BaseCharMatcher extends CharMatcher {

    // Formats the char as a unicode escape with four hex digits.
    public static String toUnicodeEscape(char c) {
        char[] value = {'\\', 'u', '\0', '\0', '\0', '\0'};
        int index = 4;
        // Post-decrement runs the body with index 3, 2, 1 and 0.
        while (index-- > 0) {
            value[2 + index] = "0123456789ABCDEF".charAt(c & 0xF);
            c = (char) (c >> 4);
        }
        return String.copyValueOf(value);
    }

    public static CharMatcher anyOfChars(String matches) {
        // An empty string matches nothing. One or two chars get their own matchers, and longer
        // strings go to CharMatcher.anyOf.
        switch (matches.length()) {
            case 0:
                return CharMatcher.none();
            case 1:
                return CharMatcher.is(matches.charAt(0));
            case 2:
                return new AnyOfCharMatcher(matches.charAt(0), matches.charAt(1));
            default:
                return CharMatcher.anyOf(matches);
        }
    }
}
