package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.scte35.SpliceCommand;

import java.util.Collections;
import java.util.List;

/**
 * A decoded SCTE-35 splice command that carries two times or ids. kind 1 is a splice insert
 * (splice time, adjusted time and its component events), 2 a time signal (pts time, playback
 * position) and 0 a private command (identifier, pts adjustment).
 */
public final class TimedSpliceCommand extends SpliceCommand {
    public final int kind;
    public final long first;
    public final long second;
    public final List events;

    public TimedSpliceCommand(long spliceTime, long adjustedTime, List events) {
        this.kind = 1;
        this.first = spliceTime;
        this.second = adjustedTime;
        this.events = Collections.unmodifiableList(events);
    }

    public TimedSpliceCommand(long first, long second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.events = Collections.emptyList();
    }

    /**
     * Reads a splice_time(): a flag bit and, when set, a 33-bit pts to which the adjustment is
     * added (wrapping at 33 bits). Without the flag the time is unset.
     */
    public static long parseSpliceTime(long ptsAdjustment, ParsableByteArray data) {
        long firstByte = data.readUnsignedByte();
        long ptsTime = -9223372036854775807L;
        if ((firstByte & 0x80) != 0) {
            ptsTime = ((firstByte & 0x01) << 32) | data.readUnsignedInt();
            ptsTime += ptsAdjustment;
            ptsTime &= 0x1FFFFFFFFL;
        }
        return ptsTime;
    }

    @Override
    public String toString() {
        return "SCTE-35 splice command: kind=" + kind + ", first=" + first + ", second=" + second;
    }
}
