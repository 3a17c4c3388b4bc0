package unnamed;

/** A step a fragment runs once, just before it is attached to its host. */
public abstract class Job {
    public abstract void execute();
}
