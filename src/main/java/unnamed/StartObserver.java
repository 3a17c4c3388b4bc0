/*
 * Checks the future of a controller's item load and reports a failure of it to the session under
 * the command name "loadItem".
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Watches a controller's item load: when the load failed, the session is told the command failed.
 */
public final class StartObserver implements Runnable {
    public final PlayerSession session;
    public final ListenableFuture future;
    public final ConnectedController controller;
    public final int kind;

    public StartObserver(PlayerSession session, ListenableFuture future, ConnectedController controller, int kind) {
        this.session = session;
        this.future = future;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the load ends, and its value is ignored. A failed, interrupted or
            // cancelled load all lead to the same report.
            future.get();
        } catch (ExecutionException | InterruptedException | java.util.concurrent.CancellationException e) {
            session.onCommandFailed(controller, "loadItem");
        }
    }
}
