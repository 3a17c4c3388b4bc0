package unnamed;

/** A session stub's link to what handles its commands: holder is the session's legacy stub. */
public final class ListenerHost {
    public final Object holder;

    public ListenerHost(Object holder) {
        this.holder = holder;
    }
}
