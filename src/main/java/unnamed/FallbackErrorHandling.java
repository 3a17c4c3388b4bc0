package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Hands a coroutine exception nobody handled to the current thread's uncaught-exception handler. */
public final class FallbackErrorHandling {
    private FallbackErrorHandling() {
    }

    public static void handle(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }
}
