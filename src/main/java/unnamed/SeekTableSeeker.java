package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacSeekTableSeekMap;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.SeekMap;

/**
 * Seeks an Ogg FLAC stream with the seek table of its stream info: a seek picks the last table
 * point at or before the target granule, which the next {@link #read} reports as
 * {@code -(granule + 2)}.
 */
public final class SeekTableSeeker implements StreamSeeker {
    public FlacStreamMetadata streamInfo;
    public FlacStreamMetadata.SeekTable seekTable;
    public long firstFrameOffset = -1L;
    public long pendingSeekGranule = -1L;

    @Override
    public long read(ExtractorInput input) {
        if (pendingSeekGranule >= 0) {
            long result = -(pendingSeekGranule + 2);
            pendingSeekGranule = -1L;
            return result;
        }
        return -1L;
    }

    @Override
    public SeekMap createSeekMap() {
        Assertions.checkState(firstFrameOffset != -1L);
        return new FlacSeekTableSeekMap(streamInfo, firstFrameOffset);
    }

    @Override
    public void startSeek(long targetGranule) {
        long[] granules = seekTable.pointSampleNumbers;
        int index = Util.binarySearchFloor(granules, targetGranule, true, true);
        pendingSeekGranule = granules[index];
    }
}
