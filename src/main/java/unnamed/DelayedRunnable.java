/*
 * A DelayedTask that carries a time and a Runnable; run delegates to the Runnable, and toString
 * appends it to the base text.
 */
package unnamed;

public final class DelayedRunnable extends DelayedTask {
    public final Runnable task;

    public DelayedRunnable(final long time, final Runnable task) {
        this.time = time;
        this.heapIndex = -1;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
