package unnamed;

import java.util.Set;

/**
 * An observer kept in an ObserverRegistry, told which tables were invalidated.
 */
public abstract class Observer {
    public abstract void notifyByTableIds(Set tableIds);
}
