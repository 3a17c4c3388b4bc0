package unnamed;

import androidx.media3.common.TrackGroup;

/**
 * A track the user chose for one group of the player's tracks (group null: the track type off),
 * kept in TrackPanelState by group index; key names the picker row it came from.
 */
public final class TrackOverride {
    public final String key;
    public final TrackGroup group;
    public final int trackIndex;

    public TrackOverride(String key, TrackGroup group, int trackIndex) {
        this.key = key;
        this.group = group;
        this.trackIndex = trackIndex;
    }
}
