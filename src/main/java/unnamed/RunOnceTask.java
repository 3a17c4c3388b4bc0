/*
 * Delivers one lifecycle event to a LifecycleRegistry at most once, however many times run is
 * called.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class RunOnceTask implements Runnable {

    public final LifecycleRegistry dispatcher;
    public final Lifecycle.Event event;
    public boolean done;

    public RunOnceTask(final LifecycleRegistry dispatcher, final Lifecycle.Event event) {
        // getClass on each argument throws NullPointerException at construction instead of at the
        // first run.
        dispatcher.getClass();
        event.getClass();
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        if (!this.done) {
            this.dispatcher.handleLifecycleEvent(this.event);
            // done is set only after dispatch, so if handleLifecycleEvent throws, a later run
            // tries again.
            this.done = true;
        }
    }
}
