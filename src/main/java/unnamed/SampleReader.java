package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

/**
 * A stream of media samples: isReady when one can be read, readData fills the format holder or the
 * buffer (returns a media3 result code), seekIndex skips to a time and returns the samples skipped.
 */
public interface SampleReader {
    boolean isReady();

    int readData(RestoreDialogBinding formatHolder, DecoderInputBuffer buffer, int flags);

    int seekIndex(long positionUs);
}
