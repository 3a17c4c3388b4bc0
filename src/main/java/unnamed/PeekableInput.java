package unnamed;

/**
 * Input that can be peeked ahead of the read position: peekFully copies length bytes into target
 * from offset on, resetPeekPosition returns to the read position, advancePeekPosition skips.
 */
public interface PeekableInput {
    void peekFully(int offset, int length, byte[] target);

    void resetPeekPosition();

    void advancePeekPosition(int length);
}
