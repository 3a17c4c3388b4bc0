package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Forwards a task's result (kind 0) or error (kind 1) only while the task is still the latest of
 * its kind, that is while the kind's counter still holds the task's generation.
 */
public final class GenerationCallback implements Consumer {
    public final AtomicInteger counter;
    public final int generation;
    public final Consumer target;
    public final int kind;

    public GenerationCallback(AtomicInteger counter, int generation, Consumer target, int kind) {
        this.counter = counter;
        this.generation = generation;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (counter.get() == generation) target.accept(value);
    }
}
