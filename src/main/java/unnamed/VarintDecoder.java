package unnamed;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Parses a variable length integer [1..8] octets.
 */
public final class VarintDecoder {

  /**
   * Value for {@code length} for the case where the length is unknown (or invalid).
   */
  private static final int LENGTH_UNINITIALIZED = -1;

  /**
   * Bit masks for determining the length of the varint, from the number of leading zeros + 1 to a
   * mask.
   */
  public static final long[] LENGTH_MASKS;

  static {
    // Entry i is 0x80 >> i, so index 0 (0x80) marks a 1-octet varint and index 7 (0x01) an 8-octet
    // one; a first octet of 0x40 gives length 2.
    LENGTH_MASKS = new long[8];
    long mask = 0x80L;
    for (int i = 0; i < LENGTH_MASKS.length; i++) {
      LENGTH_MASKS[i] = mask;
      mask >>= 1;
    }
  }

  private static final int READ_STATE_READ_FIRST_BYTE = 0;
  private static final int READ_STATE_READ_CONTENTS_VALUE = 1;

  public final byte[] buffer;
  /**
   * Current state value, one of {@link #READ_STATE_READ_FIRST_BYTE} and {@link
   * #READ_STATE_READ_CONTENTS_VALUE}.
   */
  public int state;
  /**
   * Length of the varint.
   *
   * <p>Only valid after the first byte has been read. If the length is known to be invalid, it is
   * set to {@link #LENGTH_UNINITIALIZED}.
   */
  public int length;

  public VarintDecoder() {
    buffer = new byte[8];
  }

  /**
   * Decodes the contents of an array.
   *
   * @param buffer the buffer to decode
   * @param length the length of the contents
   * @param removeLengthMask indicates whether to remove the {@link #length} of the integer,
   *     calculated from bits of first ({@link #buffer}[0])
   * @return a long which represents the decoded integer
   */
  public static long decodeVarint(byte[] buffer, int length, boolean removeLengthMask) {
    // Octets are joined big-endian. Only the first octet carries the length mask, so only it is
    // cleared. For example, 0x40 0x05 with the mask removed gives 0x00 then 0x0005 = 5. The length
    // must be in [1..8], or LENGTH_MASKS is indexed out of range.
    long value = buffer[0] & 0xFF;
    if (removeLengthMask) {
      value &= ~LENGTH_MASKS[length - 1];
    }
    for (int i = 1; i < length; i++) {
      value = (value << 8) | (buffer[i] & 0xFF);
    }
    return value;
  }

  /**
   * Sets up the decoder.
   */
  public VarintDecoder(int state, int length, byte[] buffer) {
    this.buffer = buffer;
    this.state = state;
    this.length = length;
  }

  /**
   * Read the varint from {@code input}.
   *
   * @param input the input to read from
   * @param allowEndOfInput passed on to the read of the first octet; if that read yields no data,
   *     -1 is returned
   * @param removeLengthMask removes the {@link #length} of the integer, calculated from bits of
   *     first ({@link #buffer}[0])
   * @param maximumAllowedLength the maximum allowed length for this value
   * @return the varint value, -1 if the first octet could not be read, -2 if the varint length
   *     exceeded {@code maximumAllowedLength}, or 0 if the first octet holds no length mask bit
   */
  public long readVarint(
          ExtractorInput input,
          boolean allowEndOfInput,
          boolean removeLengthMask,
          int maximumAllowedLength) throws IOException {
    if (state == READ_STATE_READ_FIRST_BYTE) {
      // Read the first octet to determine the length of the varint.
      if (!input.readFully(buffer, 0, 1, allowEndOfInput)) {
        // The state stays at READ_STATE_READ_FIRST_BYTE, so the next call tries the first octet
        // again.
        return -1L;
      }
      int first = buffer[0] & 0xFF;
      length = LENGTH_UNINITIALIZED;
      // The highest set bit decides the length. Bits below it belong to the value.
      for (int i = 0; i < LENGTH_MASKS.length; i++) {
        if ((first & LENGTH_MASKS[i]) != 0) {
          length = i + 1;
          break;
        }
      }
      if (length == LENGTH_UNINITIALIZED) {
        // A first octet of 0 has no mask bit. If Checks.malformed returns, 0 is returned and the
        // state is unchanged, so the next call reads a fresh first octet.
        Checks.malformed("No valid varint length mask found");
        return 0L;
      }
      // Set before the remaining octets are read. If that read throws, the next call skips the
      // first octet already held in buffer[0].
      state = READ_STATE_READ_CONTENTS_VALUE;
    }

    // The state is reset and none of the remaining octets are read by this call.
    if (length > maximumAllowedLength) {
      state = READ_STATE_READ_FIRST_BYTE;
      return -2L;
    }

    // Read the remaining bytes.
    if (length != 1) {
      // The buffer has 8 octets, so length - 1 octets always fit at offset 1.
      input.readFully(buffer, 1, length - 1);
    }

    state = READ_STATE_READ_FIRST_BYTE;
    return decodeVarint(buffer, length, removeLengthMask);
  }
}
