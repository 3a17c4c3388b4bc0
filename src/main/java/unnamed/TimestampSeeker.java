package unnamed;

/** Finds, in a window of the input, where a target timestamp lies (a binary-search seek step). */
public interface TimestampSeeker {
    SearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp);

    void onSeekFinished();
}
