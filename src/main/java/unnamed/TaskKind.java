package unnamed;

import java.time.Duration;

/**
 * The kinds of background task a TaskScheduler tracks (one pending future per kind), each with the
 * time it may take before it is cancelled.
 */
public enum TaskKind {
    ;

    public final Duration timeout;

    TaskKind(Duration timeout) {
        this.timeout = timeout;
    }
}
