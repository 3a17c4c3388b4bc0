/*
 * Mutable holder for a list of samples, with a fixed capacity of 5 and start and end values that
 * both begin at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleWindow {
    public final ArrayList samples = new ArrayList<>();
    public final int capacity;
    public long windowStart;
    public long windowEnd;

    public SampleWindow() {
        capacity = 5;
        windowStart = 0L;
        windowEnd = 0L;
    }
}
