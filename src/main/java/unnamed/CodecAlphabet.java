package unnamed;

import java.util.Arrays;

/**
 * A base-64 alphabet: its 64 characters, the reverse lookup, and which remainders of the input
 * length (modulo 4 characters per chunk) a padded text may have.
 */
public final class CodecAlphabet {
    public final String name;
    public final char[] chars;
    public final int charsPerChunk = 4;
    /** 0, 2 and 3 leftover characters decode to 0, 1 and 2 bytes; 1 is never valid. */
    public final boolean[] validPadding = {true, false, true, true};
    private final byte[] decodabet = new byte[128];

    public CodecAlphabet(String name, char[] chars) {
        this.name = name;
        this.chars = chars;
        Arrays.fill(decodabet, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            decodabet[chars[i]] = (byte) i;
        }
    }

    public int decode(char ch) throws InvalidEncodingException {
        if (ch >= 128 || decodabet[ch] == -1) {
            throw new InvalidEncodingException("Unrecognized character: " + ch);
        }
        return decodabet[ch];
    }

    @Override
    public String toString() {
        return name;
    }
}
