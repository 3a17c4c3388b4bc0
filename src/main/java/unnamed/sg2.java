package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

/**
 * A track's sample queue as the chunk stream copies call it: z(track) whether a sample is ready,
 * E(...) read one, w(time, track) how many samples to skip to a time, K(n) skip them.
 */
public interface sg2 {
    boolean z(int trackIndex);

    int E(RestoreDialogBinding formatHolder, DecoderInputBuffer buffer, int flags, int trackIndex);

    int w(long positionUs, int trackIndex);

    void K(int count);
}
