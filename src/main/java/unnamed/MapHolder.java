/*
 * Holds one HashMap cache, created fresh for each instance in every mode; EMPTY is a shared
 * KeyedSupplier built with 1.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap cache;
    public static final KeyedSupplier EMPTY = new KeyedSupplier(1);

    public MapHolder(int i) {
        switch (i) {
            case 1:
                cache = new HashMap<>();
                new HashMap<>();
                break;
            case 2:
                cache = new HashMap<>();
                break;
            default:
                cache = new HashMap<>();
        }
    }
}
