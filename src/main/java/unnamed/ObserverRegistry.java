package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The observers registered for table changes, read and changed under its lock.
 */
public class ObserverRegistry {
    public final ReentrantLock lock = new ReentrantLock();
    public final Map observers = new HashMap();
}
