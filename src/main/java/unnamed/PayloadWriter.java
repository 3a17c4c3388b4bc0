/*
 * Holds per-channel write state: a byte buffer, a TimestampAdjuster built with 0, three timestamps
 * and status flags. writeTo empties the buffer, marks the writer dirty and resets the input's peek
 * position.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;

public final class PayloadWriter {
	public final ParsableByteArray buffer;
	public boolean dirty;
	public final TimestampAdjuster timestamp;
	public final int channel;
	public boolean hasPendingHeader;
	public boolean endOfStream;
	public long baseTimestamp;
	public long lastTimestamp;
	public long firstTimestamp;

	public PayloadWriter(int i) {
		this.channel = i;
		timestamp = new TimestampAdjuster(0L);
		// All three timestamps start at the same sentinel value, Long.MIN_VALUE + 1.
		firstTimestamp = -9223372036854775807L;
		lastTimestamp = -9223372036854775807L;
		baseTimestamp = -9223372036854775807L;
		buffer = new ParsableByteArray();
	}

	public final void writeTo(ExtractorInput extractorInput) {
		byte[] bArr = Util.EMPTY_BYTE_ARRAY;
		ParsableByteArray parsableByteArray = this.buffer;
		// getClass() here only acts as a null check on the buffer.
		parsableByteArray.getClass();
		parsableByteArray.reset(bArr, bArr.length);
		this.dirty = true;
		extractorInput.resetPeekPosition();
	}
}
