package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/**
 * A track offered to a renderer during track selection: the renderer, the group and the index of
 * the track in it, and its format. Subclasses say whether the track may be chosen (getPreferred)
 * and whether it can be switched to from another one without a break (isEquivalent).
 */
public abstract class TrackCandidate {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    public TrackCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.getFormat(trackIndex);
    }

    public abstract int getPreferred();

    public abstract boolean isEquivalent(TrackCandidate other);
}
