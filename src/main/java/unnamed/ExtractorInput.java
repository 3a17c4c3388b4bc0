package unnamed;

/** Media input as the seekers peek it: position, length (-1 unknown), peekFully(offset, length, target). */
public interface ExtractorInput {
    long getPosition();

    long getLength();

    void peekFully(int offset, int length, byte[] target);
}
