/*
 * Maps seek times onto block boundaries of a WAV data chunk. The constructor counts the whole
 * blocks between the data start and end and derives the duration from that count. getSeekPoints
 * then picks the block at or before the requested time and, where needed, the block after it.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

import java.math.RoundingMode;

/** Seek map of a WAV data chunk: any time maps to the start of the block that holds it. */
public final class PcmSeekMap implements SeekMap {
    public final AudioFormatSpec format;
    public final int framesPerBlock;
    public final long dataStartPosition;
    public final long blockCount;
    public final long timeUs;

    public PcmSeekMap(AudioFormatSpec format, int framesPerBlock, long dataStartPosition, long dataEndPosition) {
        this.format = format;
        this.framesPerBlock = framesPerBlock;
        this.dataStartPosition = dataStartPosition;
        // Integer division drops a trailing partial block: 10,000 data bytes with a blockSize of
        // 4,096 give 2 blocks.
        this.blockCount = (dataEndPosition - dataStartPosition) / format.blockSize;
        this.timeUs = blockIndexToTimeUs(blockCount);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return timeUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        long blockIndex = (timeUs * format.frameRateHz) / (1000000L * framesPerBlock);
        // Clamping puts a time past the end on the last block and keeps the index from going below
        // 0.
        blockIndex = Math.max(0, Math.min(blockIndex, blockCount - 1));
        SeekPoint seekPoint = new SeekPoint(blockIndexToTimeUs(blockIndex), dataStartPosition + blockIndex * format.blockSize);
        // A single point is enough when the block starts exactly at the requested time or is the
        // last block.
        if (seekPoint.timeUs >= timeUs || blockIndex == blockCount - 1) {
            return new SeekPoints(seekPoint);
        }
        long next = blockIndex + 1;
        return new SeekPoints(seekPoint, new SeekPoint(blockIndexToTimeUs(next), dataStartPosition + next * format.blockSize));
    }

    private long blockIndexToTimeUs(long blockIndex) {
        // For example, with 1 frame per block at 44,100 Hz, block 44,100 gives 1,000,000 µs,
        // rounded down.
        return Util.scaleLargeValue(blockIndex * framesPerBlock, 1000000L, format.frameRateHz, RoundingMode.DOWN);
    }
}
