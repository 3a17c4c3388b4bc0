/*
 * Tests each item as a Parse and accepts it only when its name equals the stored name.
 */
package unnamed;

import com.tornerix.android.tv.bean.Parse;

import java.util.function.Predicate;

/**
 * Kind 17: keeps the parser with the given name.
 */
public final class ParseNameFilter implements Predicate {
    public final String name;
    public final int kind;

    public ParseNameFilter(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        // The comparison is exact and case-sensitive, and an item that is not a Parse fails the
        // cast with ClassCastException.
        return ((Parse) item).getName().equals(name);
    }
}
