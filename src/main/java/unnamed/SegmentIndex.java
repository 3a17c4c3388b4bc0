package unnamed;

/**
 * The segments of a media representation: numbering starts at firstIndex(); times are in
 * microseconds; the arguments after the first are the period duration or the current time.
 */
public interface SegmentIndex {
    long firstIndex();

    long count(long periodDurationUs);

    long availableCount(long periodDurationUs, long nowUnixTimeUs);

    long timeOf(long segmentNum);

    long firstAvailableIndex(long periodDurationUs, long nowUnixTimeUs);

    long durationOf(long segmentNum, long periodDurationUs);

    long indexOf(long timeUs, long periodDurationUs);

    long nextAvailableTime(long periodDurationUs, long nowUnixTimeUs);

    LoadParams uriOf(long segmentNum);

    boolean isExplicit();
}
