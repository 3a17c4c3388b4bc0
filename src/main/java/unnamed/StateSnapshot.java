package unnamed;

import java.util.List;

/**
 * A snapshot of two item lists; kind and the flag tell what it is built for.
 */
public final class StateSnapshot {
    public final int kind;
    public final boolean flag;
    public List primary;
    public List secondary;

    public StateSnapshot(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
