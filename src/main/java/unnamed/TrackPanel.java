package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;

/**
 * Applies the track picker's choice for one track type to the player: the row picked last
 * (TrackPicker.selectedKey) wins; "auto" drops the overrides, "off" turns the type off.
 */
public final class TrackPanel {
    public final TrackPicker picker;
    public final Player player;
    public final int trackType;
    public final TrackPanelState state = new TrackPanelState();
    public boolean changed;

    public TrackPanel(TrackPicker picker, Player player, int trackType) {
        this.picker = picker;
        this.player = player;
        this.trackType = trackType;
    }

    public void refresh() {
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, false);
        for (TrackOverride override : state.overrides.entries.values()) {
            if (!override.key.equals(picker.selectedKey)) continue;
            if (override.group == null) builder.setTrackTypeDisabled(trackType, true);
            else builder.setOverrideForType(new TrackSelectionOverride(override.group, override.trackIndex));
        }
        player.setTrackSelectionParameters(builder.build());
        changed = false;
        picker.dismiss();
    }
}
