package unnamed;

/** Work a fragment runs just before it attaches to its host (FragmentRequestJob: registering a result launcher). */
public abstract class Job {
    public abstract void execute();
}
