package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Collects encoded subtitle samples (TimedBytes); those ending at or after the output threshold
 * (all of them while it is unset, Long.MIN_VALUE + 1) are also handed to the output.
 */
public final class TimedDataCollector {
    public final ArrayList<TimedBytes> items = new ArrayList<>();
    public long outputThreshold = -9223372036854775807L;
    public Consumer<TimedBytes> sink;

    public void output(TimedBytes sample) {
        if (sink != null) sink.accept(sample);
    }
}
