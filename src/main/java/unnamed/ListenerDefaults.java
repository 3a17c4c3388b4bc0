package unnamed;

/** Shared settings of listener dispatch: the log tag it reports delivery problems under. */
public final class ListenerDefaults {
    public static final String debugLogger = "ListenerSet";

    private ListenerDefaults() {
    }
}
