/*
 * Keeps RTP frames in order in one of two modes, with store holding either a TreeSet of SeekChunk
 * or a byte[] depending on the caller. enqueue adds a chunk and records its sequence number in
 * position, and poll releases the first chunk to lastPosition. append copies bytes into the array
 * at position while active is set. reset clears the set and sets both positions to -1.
 */
package unnamed;

import androidx.media3.exoplayer.rtsp.RtpPacket;

import java.util.Arrays;
import java.util.TreeSet;

public final class ChunkBuffer {
    public static final byte[] PREFIX = {0, 0, 1};
    public boolean active;
    public int lastPosition;
    public int position;
    public Object store; // TreeSet<SeekChunk> or byte[]

    /**
     * Difference of two 16-bit sequence numbers, allowing for wraparound: a=65530 and b=5 give a
     * wrapped value of 11, so the result is -11.
     */
    public static int wrappedDelta(int a, int b) {
        int delta = a - b;
        // Differences of at most 1000 either way are returned unchanged.
        if (Math.abs(delta) > 1000) {
            int wrapped = Math.min(a, b) - Math.max(a, b) + 65536;
            if (wrapped < 1000) {
                return a < b ? wrapped : -wrapped;
            }
            // If even the wrapped distance is 1000 or more, the plain difference is kept.
            return delta;
        }
        return delta;
    }

    public synchronized void enqueue(SeekChunk chunk) {
        position = chunk.frame.sequenceNumber;
        ((TreeSet) store).add(chunk);
    }

    public void append(int offset, int length, byte[] data) {
        if (!active) return;
        // length is an end index here, not a count: offset 2 and length 10 copy 8 bytes.
        int len = length - offset;
        byte[] store = (byte[]) this.store;
        if (store.length < position + len) {
            // Grows to twice the needed size: position 10 and len 6 with a 12-byte array give 32
            // bytes.
            this.store = Arrays.copyOf(store, (position + len) * 2);
        }
        System.arraycopy(data, offset, (byte[]) this.store, position, len);
        position += len;
    }

    public synchronized RtpPacket poll(long bytesPulled) {
        if (((TreeSet) store).isEmpty()) return null;
        SeekChunk chunk = (SeekChunk) ((TreeSet) store).first();
        int position = chunk.frame.sequenceNumber;
        // The head is held back unless it directly follows lastPosition or bytesPulled has reached
        // its timestamp.
        if (position != RtpPacket.getNextSequenceNumber(lastPosition) && bytesPulled < chunk.timestamp) {
            return null;
        }
        ((TreeSet) store).pollFirst();
        lastPosition = position;
        return chunk.frame;
    }

    public synchronized void reset() {
        ((TreeSet) store).clear();
        active = false;
        lastPosition = -1;
        position = -1;
    }
}
