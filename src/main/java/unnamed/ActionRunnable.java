/*
 * When run, action 0 calls update(false) on the Scheduler, and any other action value calls
 * release() on it.
 */
package unnamed;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final Scheduler target;

    public ActionRunnable(Scheduler target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Scheduler target = this.target;
        switch (action) {
            case 0 -> target.update(false);
            default -> target.release();
        }
    }
}
