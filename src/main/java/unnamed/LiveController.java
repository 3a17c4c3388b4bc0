package unnamed;

/**
 * The live screen's clock: tick (TaskRunnable 11) refreshes the host's info bar, and the host
 * posts it again every second while it shows.
 */
public final class LiveController {
    public final Object host;
    public final TaskRunnable tick;

    public LiveController(Object host) {
        this.host = host;
        this.tick = new TaskRunnable(this, 11);
    }
}
