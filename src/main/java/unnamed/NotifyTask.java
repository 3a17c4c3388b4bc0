package unnamed;

/**
 * Delivers a listener dispatcher's queued events on its thread (kind 5: after an audio track was
 * released).
 */
public final class NotifyTask implements Runnable {
    public final ListenerDispatcher dispatcher;
    public final int kind;

    public NotifyTask(ListenerDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.flush();
    }
}
