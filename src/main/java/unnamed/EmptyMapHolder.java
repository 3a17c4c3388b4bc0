package unnamed;

import java.util.Map;

public final class EmptyMapHolder extends MultimapBase {
    /**
     * Shared instance built from MediaFormats.EMPTY with a count of 0.
     */
    public static final EmptyMapHolder EMPTY = new EmptyMapHolder(MediaFormats.EMPTY, 0);

    @Override
    public final Map getMap() {
        return this.map;
    }

    @Override
    public final ReadOnlyMap getTable() {
        // Returns the same map as getMap().
        return this.map;
    }

    public EmptyMapHolder(final MediaFormats formats, final int count) {
        super(formats, count);
    }
}
