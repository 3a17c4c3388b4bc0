package unnamed;

import com.google.common.base.CharMatcher;

/**
 * Matcher that accepts exactly the characters the wrapped matcher rejects.
 */
public class BaseHolder extends CharMatcher {
    public final CharMatcher original;

    public BaseHolder(CharMatcher original) {
        this.original = original;
    }

    @Override
    public boolean matches(char c) {
        return !original.matches(c);
    }
}
