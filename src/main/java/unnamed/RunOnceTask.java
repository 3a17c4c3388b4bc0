package unnamed;

import androidx.lifecycle.Lifecycle;

public final class RunOnceTask implements Runnable {

    public final FragmentManagerRef dispatcher;
    public final Lifecycle.Event event;
    public boolean done;

    public RunOnceTask(final FragmentManagerRef dispatcher, final Lifecycle.Event event) {
        // getClass() throws NullPointerException here for a null argument.
        dispatcher.getClass();
        event.getClass();
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        if (!this.done) {
            this.dispatcher.dispatch(this.event);
            // Set only after dispatch returns, so a throwing dispatch leaves the task runnable
            // again.
            this.done = true;
        }
    }
}
