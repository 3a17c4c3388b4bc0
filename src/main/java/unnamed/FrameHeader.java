/*
 * Mutable record of one frame's type, flags, timestamp, length, payload and finished state.
 */
package unnamed;

public final class FrameHeader {
    public byte type;
    public boolean finished;
    public long timestamp;
    public int flags;
    public int length;
    public byte[] payload;
}
