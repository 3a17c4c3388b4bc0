package unnamed;

/**
 * One row of the track picker: "auto" (no override), "off" or a track of a group.
 */
public final class TrackOption {
    public final String key;
    public final String label;
    public final int groupIndex;
    public final TrackOverride override;
    public final boolean selected;

    public TrackOption(String key, String label, int groupIndex, TrackOverride override, boolean selected) {
        this.key = key;
        this.label = label;
        this.groupIndex = groupIndex;
        this.override = override;
        this.selected = selected;
    }

    /** The choice this row makes, null for "auto". */
    public TrackOverride override() {
        return override;
    }

    /** The group index the choice is kept under. */
    public int index() {
        return groupIndex;
    }
}
