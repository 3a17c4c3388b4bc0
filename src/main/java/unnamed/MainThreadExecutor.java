/*
 * Executor that runs each command by posting it to an Android Handler; the one-argument
 * constructor uses a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;

    public final int kind;


    public MainThreadExecutor(Handler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    public MainThreadExecutor(int kind) {
        this.kind = kind;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable command) {
        // Kinds 0 to 2 post and ignore the result. Kind 3 and every other kind call `getClass()`
        // first, so a null command throws NullPointerException before posting, and they throw
        // RejectedExecutionException when `post` returns false.
        switch ( kind) {
            case 0:
                handler.post(command);
                return;

            case 1:
                handler.post(command);
                return;

            case 2:
                handler.post(command);
                return;

            case 3:
                command.getClass();
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                command.getClass();
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;

        }
    }
}
