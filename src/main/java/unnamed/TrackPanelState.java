package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The choices of a track panel: the overrides by group index.
 */
public final class TrackPanelState {
    public final Overrides overrides = new Overrides();

    public static final class Overrides {
        public final Map<Integer, TrackOverride> entries = new LinkedHashMap<>();
    }
}
