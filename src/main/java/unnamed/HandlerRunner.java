package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs tasks by posting them to a handler (kind 0). */
public final class HandlerRunner implements Executor {
    public final Handler handler;
    public final int kind;

    public HandlerRunner(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
