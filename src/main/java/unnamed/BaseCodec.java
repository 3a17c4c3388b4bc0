package unnamed;

import java.io.IOException;

/**
 * Base of a base-64 codec over an alphabet and a padding character: trims the padding before
 * decoding and pads a short final chunk when encoding.
 */
public abstract class BaseCodec {
    public final CodecAlphabet alphabet;
    public final Character paddingChar;

    public BaseCodec(CodecAlphabet alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    public abstract int decodeTo(byte[] output, CharSequence chars) throws InvalidEncodingException;

    public abstract void encodeTo(StringBuilder builder, byte[] input, int count) throws IOException;

    public final CharSequence trimTrailingPadding(CharSequence chars) {
        if (paddingChar == null) {
            return chars;
        }
        int end = chars.length();
        while (end > 0 && chars.charAt(end - 1) == paddingChar) {
            end--;
        }
        return chars.subSequence(0, end);
    }

    /** Encodes the last 1 or 2 bytes as 2 or 3 characters, then pads to 4. */
    public final void encodeChunkTo(StringBuilder builder, byte[] input, int offset, int length) {
        int bits = 0;
        for (int i = 0; i < 3; i++) {
            bits = (bits << 8) | (i < length ? input[offset + i] & 0xFF : 0);
        }
        for (int i = 0; i < 4; i++) {
            if (i <= length) {
                builder.append(alphabet.chars[(bits >>> (18 - 6 * i)) & 0x3F]);
            } else if (paddingChar != null) {
                builder.append(paddingChar.charValue());
            }
        }
    }
}
