package unnamed;

import java.util.LinkedHashMap;

/**
 * A saved-state registry: its providers by key (registration order), the state restored for this
 * component (consumed key by key), and whether saving is still allowed.
 */
public final class StateRegistry {
    public final Object lock = new Object();
    public final Object providers = new LinkedHashMap();
    public Object restoredState;
    public boolean restored;
    public boolean savingAllowed = true;
}
