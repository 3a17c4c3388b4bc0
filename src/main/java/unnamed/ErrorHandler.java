package unnamed;

import android.os.Looper;

import com.tornerix.android.tv.App;

import java.util.concurrent.Executor;

/**
 * Kind 0: runs a session's callbacks on the main thread (at once when already there). The static
 * handle rethrows an error that must not be swallowed as unchecked.
 */
public final class ErrorHandler implements Executor {
    public final Object session;
    public final int kind;

    public ErrorHandler(Object session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    public static void handle(Throwable error) {
        throw new RuntimeException(error);
    }

    @Override
    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            App.postOnMain(task);
        }
    }
}
