package unnamed;

/** One track of a chunk stream: its sample queue and its index in that queue. */
public final class TrackHolder {
    public final TrackSampleQueue sampleStream;
    public final int trackIndex;

    public TrackHolder(TrackSampleQueue sampleStream, int trackIndex) {
        this.sampleStream = sampleStream;
        this.trackIndex = trackIndex;
    }
}
