/*
 * Encodes and decodes base64 with a caller-given 64-character alphabet and '=' padding, building
 * on BaseCodec. Decoding strips trailing padding, checks the remaining length against the
 * alphabet's valid-padding table, then rebuilds bytes from groups of up to four characters.
 * Encoding writes four characters for each full three-byte group and hands a tail of one or two
 * bytes to encodeChunkTo.
 */
package unnamed;

import java.io.IOException;

public final class Base64Codec extends BaseCodec {
    public Base64Codec(String name, String alphabet) {
        super(new CodecAlphabet(name, alphabet.toCharArray()), Character.valueOf('='));
        char[] charset = alphabet.toCharArray();
        // The CodecAlphabet is built for the superclass before this size check runs.
        Checks.checkArgument(charset.length == 64);
    }

    @Override
    public final int decodeTo(byte[] output, CharSequence rawChars) throws InvalidEncodingException {
        CharSequence sequence = this.trimTrailingPadding(rawChars);
        int length = sequence.length();
        CodecAlphabet encoding = this.alphabet;
        // A trimmed length whose remainder modulo charsPerChunk is not flagged in validPadding is
        // rejected before any byte is written.
        if (!encoding.validPadding[length % encoding.charsPerChunk]) {
            throw new InvalidEncodingException("Invalid input length " + sequence.length());
        }

        int outputIndex = 0;
        int inputIndex = 0;

        while (inputIndex < sequence.length()) {
            // Each character adds 6 bits, so the first two fill bits 23 to 12, enough for one
            // byte; with the standard alphabet "TW" gives 19<<18 | 22<<12 = 0x4D6000, and >>>16
            // yields 0x4D.
            int combined = (encoding.decode(sequence.charAt(inputIndex++)) << 18)
                    | (encoding.decode(sequence.charAt(inputIndex++)) << 12);

            output[outputIndex++] = (byte) (combined >>> 16);

            // The third and fourth characters are optional, so a trimmed tail of two or three
            // characters yields one or two bytes.
            if (inputIndex < sequence.length()) {
                combined |= encoding.decode(sequence.charAt(inputIndex++)) << 6;
                output[outputIndex++] = (byte) ((combined >>> 8) & 0xFF);

                if (inputIndex < sequence.length()) {
                    combined |= encoding.decode(sequence.charAt(inputIndex++));
                    output[outputIndex++] = (byte) (combined & 0xFF);
                }
            }
        }

        // Returns how many bytes were written; the output array must be large enough to hold them.
        return outputIndex;
    }

    @Override
    public final void encodeTo(StringBuilder builder, byte[] input, int count) throws IOException {
        int index = 0;
        // A count larger than input.length is rejected before any byte is read.
        Checks.checkPositionIndexes(0, count, input.length);
        int remaining = count;

        while (remaining >= 3) {
            int combined = ((input[index++] & 0xFF) << 16) |
                    ((input[index++] & 0xFF) << 8) |
                    (input[index++] & 0xFF);

            CodecAlphabet encoding = this.alphabet;
            char[] encodingChars = encoding.chars;
            // No mask is needed here because combined holds only 24 bits.
            builder.append(encodingChars[combined >>> 18]);
            builder.append(encodingChars[(combined >>> 12) & 0x3F]);
            builder.append(encodingChars[(combined >>> 6) & 0x3F]);
            builder.append(encodingChars[combined & 0x3F]);
            remaining -= 3;
        }

        // One or two leftover bytes go to encodeChunkTo, which gets their start offset and count.
        if (index < count) {
            encodeChunkTo(builder, input, index, count - index);
        }
    }
}
