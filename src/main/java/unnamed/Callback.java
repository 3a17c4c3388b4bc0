package unnamed;

/**
 * Work a fragment runs once, just before it is attached (restoring the state it saved).
 */
public abstract class Callback {
    public abstract void restoreState();
}
