/*
 * Runnable that calls Dispatcher.dispatch with a stored argument, gated by the dispatcher's shared
 * pendingCount.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

  public final Dispatcher target;
  public final Object argument;
  public final int kind;

  public CallbackRunnable(Dispatcher target, Object arg, int mode) {
    kind = mode;
    this.target = target;
    argument = arg;
  }

  @Override
  public final void run() {
    switch (kind) {
      // Kind 0 dispatches only when nothing is pending and leaves the count alone.
      case 0:
        if (target.pendingCount == 0) {
          target.dispatch(argument);
        }
        break;
      default:
        // Other kinds count one pending item done and dispatch only when the count reaches zero,
        // e.g. from 2 the first run gives 1 and does nothing, the second gives 0 and dispatches.
        if (--target.pendingCount == 0) {
          target.dispatch(argument);
        }
        break;
    }
  }
}
