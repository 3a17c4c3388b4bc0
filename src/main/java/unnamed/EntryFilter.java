package unnamed;

import com.grack.nanojson.JsonObject;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Kind 10: keeps the map entries whose value is a JSON object.
 */
public final class EntryFilter implements Predicate {
    public final int kind;

    public EntryFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object entry) {
        return ((Map.Entry) entry).getValue() instanceof JsonObject;
    }
}
