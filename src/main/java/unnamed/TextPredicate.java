package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Accepts a (time unit, phrases) entry of a relative-date config when one of its phrases occurs
 * in text, by the parser's matching rule.
 */
public final class TextPredicate implements Predicate<Object> {
    public final MediaSecret parser;
    public final String text;
    public final int mode;

    public TextPredicate(MediaSecret parser, String text, int mode) {
        this.parser = parser;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public boolean test(Object entry) {
        for (Object phrase : (Collection) ((Map.Entry) entry).getValue()) {
            if (parser.matches(text, (String) phrase)) {
                return true;
            }
        }
        return false;
    }
}
