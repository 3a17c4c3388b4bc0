package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

/**
 * A track's sample queue as the chunk stream copies call it: whether a sample is ready, read one,
 * how many samples to skip to a time, and skip them.
 */
public interface TrackSampleQueue {
    boolean isReady(int trackIndex);

    int readData(RestoreDialogBinding formatHolder, DecoderInputBuffer buffer, int flags, int trackIndex);

    int getSkipCount(long positionUs, int trackIndex);

    void skip(int count);
}
