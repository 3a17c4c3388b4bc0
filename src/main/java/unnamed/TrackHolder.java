package unnamed;

/** One track of a chunk stream: its sample queue and its index in that queue. */
public final class TrackHolder {
    public final sg2 sampleStream;
    public final int trackIndex;

    public TrackHolder(sg2 sampleStream, int trackIndex) {
        this.sampleStream = sampleStream;
        this.trackIndex = trackIndex;
    }
}
