package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.regex.Pattern;

public final class CssParser {

    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * The number part allows an optional integer before a dot, so ".5em" and "12px" match but
     * "5.px" does not.
     */
    public static final Pattern LENGTH_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ParsableByteArray reader;
    public final StringBuilder buffer;

    public CssParser() {
        reader = new ParsableByteArray();
        buffer = new StringBuilder();
    }

    /**
     * Scans from the current position without moving it, then skips all matched bytes at once. The
     * builder is cleared first and holds the result; it is an empty string when the first byte is
     * not an identifier character.
     */
    public static String readIdentifier(ParsableByteArray input, StringBuilder output) {
        output.setLength(0);
        int start = input.getPosition();
        int end = input.limit();
        boolean done = false;

        while (start < end && !done) {
            // Bytes are cast straight to char, so a byte above 0x7F becomes a char outside every
            // accepted range and ends the identifier.
            char character = (char) input.getData()[start];
            if ((character >= 'A' && character <= 'Z')
                    || (character >= 'a' && character <= 'z')
                    || (character >= '0' && character <= '9')
                    || character == '#'
                    || character == '-'
                    || character == '.'
                    || character == '_') {
                start++;
                output.append(character);
            } else {
                done = true;
            }
        }

        input.skipBytes(start - input.getPosition());
        return output.toString();
    }

    /**
     * Returns null at end of input. Otherwise returns an identifier or, when none starts here, the
     * next single byte as a one-character string such as "{" or ":".
     */
    public static String readToken(ParsableByteArray input, StringBuilder output) {
        skipWhitespaceAndComments(input);
        if (input.bytesLeft() == 0) {
            return null;
        }

        String identifier = readIdentifier(input, output);
        if (!identifier.isEmpty()) {
            return identifier;
        }
        return "" + (char) input.readUnsignedByte();
    }

    public static void skipWhitespaceAndComments(ParsableByteArray input) {
        boolean skipped = true;

        // Loops until it meets a byte that is neither whitespace nor the start of a comment, so
        // runs of mixed whitespace and comments are consumed in one call.
        while (input.bytesLeft() > 0 && skipped) {
            int startBytePosition = input.getPosition();
            byte[] inputBytes = input.getData();
            byte byteValue = inputBytes[startBytePosition];
            char character = (char) byteValue;

            if (character != '\t'
                    && character != '\n'
                    && character != '\f'
                    && character != '\r'
                    && character != ' ') {

                int limit = input.limit();
                int nextPos = startBytePosition + 2;
                // 47 and 42 are the ASCII bytes for '/' and '*', and nextPos <= limit ensures both
                // bytes exist.
                if (nextPos <= limit && byteValue == 47 && inputBytes[startBytePosition + 1] == 42) {
                    int index = nextPos;
                    // an unterminated comment runs to the end of the input
                    nextPos = limit;
                    while (index + 1 < limit) {
                        char c1 = (char) inputBytes[index];
                        char c2 = (char) inputBytes[index + 1];
                        if (c1 == '*' && c2 == '/') {
                            index += 2;
                            nextPos = index;
                            break;
                        }
                        index++;
                    }
                    input.skipBytes(nextPos - input.getPosition());
                } else {
                    // Any other byte stops skipping and leaves the position on that byte.
                    skipped = false;
                }

            } else {
                input.skipBytes(1);
            }
        }
    }
}
