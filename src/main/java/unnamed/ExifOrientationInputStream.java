/*
 * Inserts a fixed header block plus an orientation byte after the first two bytes of the wrapped
 * stream. position counts bytes handed out. Positions 0–1 come from the wrapped stream, 2–30 come
 * from the 29 bytes of EXIF_SEGMENT, and 31 is the orientation. From position 32 on, the rest of
 * the wrapped stream passes through, so the output is 30 bytes longer than the input.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationInputStream extends FilterInputStream {
   public static final byte[] EXIF_SEGMENT = new byte[]{
      -1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0
   };
   // Position of the orientation byte: 2-byte SOI marker followed by the EXIF segment
   public static final int HEADER_LENGTH;
   public int position;
   public final byte orientation;

   static {
      HEADER_LENGTH = 31;
   }

   public ExifOrientationInputStream(int orientation, InputStream stream) {
      super(stream);
      // Only orientations from -1 to 8 are accepted; any other value throws
      // IllegalArgumentException.
      if (orientation >= -1 && orientation <= 8) {
         this.orientation = (byte)orientation;
      } else {
         ExceptionFactory.throwIllegalArgumentMessage(Base64Helper.concatInt(orientation, "Cannot add invalid orientation: "));
         throw null;
      }
   }

   @Override
   public final int read() throws IOException {
      int pos = this.position;
      int value;
      if (pos < 2) {
         value = super.read();
      } else {
         int headerLength = HEADER_LENGTH;
         if (pos > headerLength) {
            value = super.read();
         } else if (pos == headerLength) {
            value = this.orientation & 0xff;
         } else {
            value = EXIF_SEGMENT[pos - 2] & 0xff;
         }
      }

      // End of stream (-1) does not advance position, so repeated reads at the end stay at the
      // same position.
      if (value != -1) {
         this.position++;
      }

      return value;
   }

   @Override
   public final boolean markSupported() {
      return false;
   }

   @Override
   public final void mark(int readLimit) {
      // position cannot be rewound, so marking and resetting are refused.
      throw new UnsupportedOperationException();
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int pos = this.position;
      int headerLength = HEADER_LENGTH;
      int read;
      // Each bulk read stays inside one region. Example with a large buffer from position 0: the
      // first call returns at most 2 wrapped bytes, the next 29 header bytes, the next only the
      // orientation byte, and later calls pass through.
      if (pos > headerLength) {
         read = super.read(buffer, offset, length);
      } else if (pos == headerLength) {
         buffer[offset] = this.orientation;
         read = 1;
      } else if (pos < 2) {
         read = super.read(buffer, offset, 2 - pos);
      } else {
         // Capping at headerLength - pos stops the copy just before the orientation byte.
         read = Math.min(headerLength - pos, length);
         System.arraycopy(EXIF_SEGMENT, this.position - 2, buffer, offset, read);
      }

      if (read > 0) {
         this.position = read + this.position;
      }

      return read;
   }

   @Override
   public final void reset() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final long skip(long count) throws IOException {
      // position advances by the count the wrapped stream actually skipped.
      long skipped = super.skip(count);
      if (skipped > 0L) {
         this.position = (int)skipped + this.position;
      }

      return skipped;
   }
}
