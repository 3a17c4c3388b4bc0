package unnamed;

import java.util.LinkedHashSet;

/** Keeps the names of classes to recreate after a process restart, for its registry holder. */
public final class RecreatorProvider {
    public final StateHolder2 registry;
    public final Object classNames = new LinkedHashSet<String>();

    public RecreatorProvider(StateHolder2 registry) {
        this.registry = registry;
    }
}
