package unnamed;

/** A media session's binder stub as its observers reach it: the player the session drives. */
public final class PlayerHost {
    public final Object player;

    public PlayerHost(Object player) {
        this.player = player;
    }

    // The stub's parts that DispatchTask2 3-5/10 and TaskRunnable 28 read.
    public PlayerSession session;
    public CommandGate commandGate;
    public ControllerStub stub;
    public final java.util.ArrayDeque<Runnable> pending = new java.util.ArrayDeque<>();

    /** Runs the tasks queued while the session was busy, in order. */
    public static void runPending(PlayerHost host) {
        Runnable task;
        while ((task = host.pending.poll()) != null) task.run();
    }
}
