/*
 * A track candidate ordered by pixel area. It also records whether its format support passes under
 * the selector's exceed-capabilities setting.
 */
package unnamed;

public final class ResolutionCandidate extends TrackCandidate implements Comparable<ResolutionCandidate> {
    public final int preferred;
    public final int area;

    public ResolutionCandidate(int trackIndex, androidx.media3.common.TrackGroup trackGroup, int trackGroupIndex, androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters trackSelectionOverride, int trackType) {
        super(trackIndex, trackGroup, trackGroupIndex);
        // 1 when isFormatSupported accepts trackType under the parameters' exceed-capabilities
        // flag, otherwise 0.
        this.preferred = androidx.media3.exoplayer.RendererCapabilities.isFormatSupported(trackType, trackSelectionOverride.exceedRendererCapabilitiesIfNecessary) ? 1 : 0;
        // Width times height, or -1 when either is unknown; 1280x720 gives 921600.
        this.area = this.format.width != -1 && this.format.height != -1 ? this.format.width * this.format.height : -1;
    }
    @Override
    public final int getPreferred() {
        return this.preferred;
    }

    @Override
    public final boolean isEquivalent(TrackCandidate other) {
        ResolutionCandidate that = (ResolutionCandidate) other;
        return false;
    }

    @Override
    public int compareTo(ResolutionCandidate other) {
        // Orders by ascending area, so an unknown area of -1 sorts before any known one.
        return Integer.compare(this.area, other.area);
    }
}
