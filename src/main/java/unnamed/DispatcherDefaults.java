package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatcher used when a coroutine context names none: Dispatchers.Default. */
public final class DispatcherDefaults {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getDefault();

    private DispatcherDefaults() {
    }
}
