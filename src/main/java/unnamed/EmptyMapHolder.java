package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class EmptyMapHolder extends MultimapBase {
    /**
     * Shared instance built from an empty ImmutableMap with a count of 0.
     */
    public static final EmptyMapHolder EMPTY = new EmptyMapHolder(ImmutableMap.of(), 0);

    @Override
    public final Map getMap() {
        return this.map;
    }

    @Override
    public final ImmutableMap getTable() {
        // Returns the same map as getMap().
        return this.map;
    }

    public EmptyMapHolder(final ImmutableMap formats, final int count) {
        super(formats, count);
    }
}
