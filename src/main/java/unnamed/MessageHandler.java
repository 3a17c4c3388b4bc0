package unnamed;

import android.os.Handler;

/**
 * A handler as media3's SystemHandlerWrapper wraps it: posts work to the handler's thread.
 */
public final class MessageHandler {
    public final Handler handler;

    public MessageHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
