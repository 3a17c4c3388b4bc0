package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Copies request headers into an intent extra for external players: kind 1 puts each header in a
 * Bundle, kind 2 appends name and value to a list (the "headers" string array).
 */
public final class EntryCollector implements BiConsumer {
    public final Object target;
    public final int kind;

    public EntryCollector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object name, Object value) {
        if (kind == 1) {
            ((Bundle) target).putString((String) name, (String) value);
        } else {
            ((List) target).add(name);
            ((List) target).add(value);
        }
    }
}
