/*
 * Decodes one metadata sample laid out as SCTE-35 splice information into a Metadata holding at
 * most one splice command. The header is read with a bit reader and the command body with a byte
 * reader, both over the same bytes. A TimestampAdjuster kept across calls converts parsed splice
 * times and is rebuilt whenever the buffer's subsample offset changes. Only command types 0, 4, 5,
 * 6 and 255 produce an entry.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.scte35.SpliceCommand;
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentParser extends SimpleMetadataDecoder {
    public final ParsableByteArray dataBuffer = new ParsableByteArray();
    public final ParsableBitArray bitArray = new ParsableBitArray();
    public TimestampAdjuster timestampAdjuster;

    @Override
    public final Metadata decode(MetadataInputBuffer buffer, ByteBuffer item) {
        ParsableByteArray data = this.dataBuffer;
        ParsableBitArray bits = this.bitArray;
        TimestampAdjuster ptsBase = this.timestampAdjuster;
        // Recreate the adjuster when there is none or its offset no longer matches the buffer
        checkAdjuster:
        {
            if (ptsBase != null) {
                long timestampOffsetUs;
                synchronized (ptsBase) {
                    timestampOffsetUs = ptsBase.getTimestampOffsetUs();
                }
                if (buffer.subsampleOffsetUs == timestampOffsetUs) {
                    break checkAdjuster;
                }
            }
            long firstSampleTimestampUs = buffer.timeUs;
            this.timestampAdjuster = new TimestampAdjuster(firstSampleTimestampUs);
            // The first adjustSampleTimestamp fixes the offset to timeUs minus the value passed
            // in, which equals subsampleOffsetUs. For timeUs 10000 and offset 2000, passing 8000
            // sets the offset to 2000, and the next call compares against that.
            this.timestampAdjuster.adjustSampleTimestamp(buffer.timeUs - buffer.subsampleOffsetUs);
        }

        byte[] bytes = item.array();
        int limit = item.limit();
        // item.array() needs an array-backed ByteBuffer. Both readers start at byte 0 and stop at
        // limit, ignoring the buffer's position.
        data.reset(bytes, limit);
        bits.reset(bytes, limit);

        bits.skipBits(39);
        // Builds a 33-bit value from one high bit and 32 low bits. The mask stops a low word with
        // its top bit set from sign-extending, so high bit 1 with low word 0 gives 4294967296.
        long ptsAdjustment = ((((long) bits.readBits(1)) << 32) | (bits.readBits(32) & 0xFFFFFFFFL));
        bits.skipBits(20);
        int spliceCommandLength = bits.readBits(12);
        int spliceCommandType = bits.readBits(8);

        SpliceCommand spliceCommand = null;
        // The bit reader has consumed 39+33+20+12+8 = 112 bits, which is 14 bytes, so this puts
        // the byte reader at the start of the command body.
        data.skipBytes(14);
        switch (spliceCommandType) {
            case 0:
                spliceCommand = new SpliceNullCommand();
                break;
            case 4: {
                // For each event, reads a 4-byte value and a flag byte. Events without the top
                // flag bit also carry a program time or per-component entries, an optional 5-byte
                // duration and 4 trailing bytes. The entry produced for this type is a
                // SpliceNullCommand.
                int eventCount = data.readUnsignedByte();
                ArrayList events = new ArrayList<>(eventCount);
                for (int i = 0; i < eventCount; i++) {
                    data.readUnsignedInt();
                    boolean cancelled = (data.readUnsignedByte() & 0x80) != 0;
                    ArrayList components = new ArrayList<>();
                    if (!cancelled) {
                        int flags = data.readUnsignedByte();
                        boolean programSplice = (flags & 0x40) != 0;
                        boolean hasDuration = (flags & 0x20) != 0;
                        if (programSplice) {
                            data.readUnsignedInt();
                        }
                        if (!programSplice) {
                            int componentCount = data.readUnsignedByte();
                            components = new ArrayList<>(componentCount);
                            for (int j = 0; j < componentCount; j++) {
                                data.readUnsignedByte();
                                data.readUnsignedInt();
                                components.add(new SpliceEvent(1));
                            }
                        }
                        if (hasDuration) {
                            data.readUnsignedByte();
                            data.readUnsignedInt();
                        }
                        data.readUnsignedShort();
                        data.readUnsignedByte();
                        data.readUnsignedByte();
                    }
                    SpliceEvent event = new SpliceEvent(2);
                    Collections.unmodifiableList(components);
                    events.add(event);
                }
                spliceCommand = new SpliceNullCommand();
                Collections.unmodifiableList(events);
                break;
            }
            case 5: {
                TimestampAdjuster adjuster = this.timestampAdjuster;
                data.readUnsignedInt();
                boolean cancelled = (data.readUnsignedByte() & 0x80) != 0;
                List events = Collections.EMPTY_LIST;
                long spliceTime;
                if (!cancelled) {
                    int flags = data.readUnsignedByte();
                    boolean programSplice = (flags & 0x40) != 0;
                    boolean hasDuration = (flags & 0x20) != 0;
                    boolean immediate = (flags & 0x10) != 0;
                    // A time is read only for a program-level splice that is not immediate.
                    // Otherwise it is -9223372036854775807, Long.MIN_VALUE + 1, media3's
                    // C.TIME_UNSET.
                    spliceTime = programSplice && !immediate ? TimedSpliceCommand.parseSpliceTime(ptsAdjustment, data) : -9223372036854775807L;
                    if (!programSplice) {
                        int componentCount = data.readUnsignedByte();
                        ArrayList components = new ArrayList<>(componentCount);
                        for (int i = 0; i < componentCount; i++) {
                            data.readUnsignedByte();
                            // Each component carries one byte plus a time, and the time is present
                            // only when the splice is not immediate.
                            long componentTime = !immediate ? TimedSpliceCommand.parseSpliceTime(ptsAdjustment, data) : -9223372036854775807L;
                            Object defaultEvent = SpliceEvent.DEFAULT;
                            adjuster.adjustTsTimestamp(componentTime);
                            components.add(new SpliceEvent(0));
                        }
                        events = components;
                    }
                    if (hasDuration) {
                        data.readUnsignedByte();
                        data.readUnsignedInt();
                    }
                    data.readUnsignedShort();
                    data.readUnsignedByte();
                    data.readUnsignedByte();
                } else {
                    spliceTime = -9223372036854775807L;
                }
                // A cancelled or unset time is passed through the adjuster as well, and both raw
                // and adjusted times go into the command.
                long adjustedTime = adjuster.adjustTsTimestamp(spliceTime);
                spliceCommand = new TimedSpliceCommand(spliceTime, adjustedTime, events);
                break;
            }
            case 6: {
                TimestampAdjuster adjuster = this.timestampAdjuster;
                // This body holds only a splice time, parsed with ptsAdjustment and then converted
                // by the adjuster.
                long spliceTime = TimedSpliceCommand.parseSpliceTime(ptsAdjustment, data);
                long adjustedTime = adjuster.adjustTsTimestamp(spliceTime);
                spliceCommand = new TimedSpliceCommand(spliceTime, adjustedTime, 2);
                break;
            }
            case 255: {
                long identifier = data.readUnsignedInt();
                // The command length includes the 4-byte identifier, so a length of 10 reads and
                // drops 6 payload bytes.
                int length = spliceCommandLength - 4;
                data.readBytes(new byte[length], 0, length);
                spliceCommand = new TimedSpliceCommand(identifier, ptsAdjustment, 0);
                break;
            }
            default:
                break;
        }

        // Any other command type leaves spliceCommand null and yields a Metadata with no entries
        // instead of null.
        return spliceCommand == null ? new Metadata(new Metadata.Entry[0]) : new Metadata(new Metadata.Entry[]{spliceCommand});
    }
}
