package unnamed;

/**
 * The process-wide dispatcher SharedState holds; kind selects its role.
 */
public final class SharedDispatcher {
    public final int kind;

    public SharedDispatcher(int kind) {
        this.kind = kind;
    }
}
