package unnamed;

import com.tornerix.android.tv.App;

import java.util.concurrent.Executor;

/**
 * Kind 0: runs each task on the main thread.
 */
public final class DelegatingExecutor implements Executor {
    public final int kind;

    public DelegatingExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        App.postOnMain(task);
    }
}
