package unnamed;

/**
 * Candidate ordered by pixel area alone. preferred is 1 when the format passes the support check
 * for this track type, otherwise 0.
 */
public final class ResolutionCandidate extends TrackCandidate implements Comparable<ResolutionCandidate> {
    public final int preferred;
    public final int area;

    public ResolutionCandidate(int trackIndex, TrackSet trackGroup, int trackGroupIndex, SelectorParameters trackSelectionOverride, int trackType) {
        super(trackIndex, trackGroup, trackGroupIndex);
        this.preferred = SupportChecks.isSupported(trackType, trackSelectionOverride.exceedCapabilities) ? 1 : 0;
        // Area is -1 when either dimension is unknown (-1). For example, 1920x1080 gives 2073600.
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
        // An unknown area of -1 sorts before every known size.
        return Integer.compare(this.area, other.area);
    }
}
