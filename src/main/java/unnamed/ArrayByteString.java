/*
 * Wraps a whole byte array as a byte sequence, so every read, copy, hash, decode and write covers
 * indices 0 to data.length with no offset. Equality against a BoundedByteString compares this
 * array with a window of that string's backing array starting at its offset. Equality against any
 * other sequence type is delegated to that sequence. substring avoids building a new array: it
 * hands the same array, start and length to a BoundedByteString.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Internal;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayByteString extends ByteString {
   public final byte[] data;

   public ArrayByteString(byte[] data) {
      // Calling getClass forces a NullPointerException on a null array here, rather than on first
      // use.
      data.getClass();
      this.data = data;
   }

   @Override
   public final byte byteAt(int index) {
      return this.data[index];
   }

   @Override
   public final void copyTo(int length, byte[] target) {
      // Copies the first length bytes into target starting at index 0. If length exceeds either
      // array, System.arraycopy throws IndexOutOfBoundsException.
      System.arraycopy(this.data, 0, target, 0, length);
   }

   @Override
   public final boolean equalsTo(ByteSequence other) {
      if (other instanceof ArrayByteString) {
         return Arrays.equals(this.data, ((ArrayByteString)other).data);
      } else if (other instanceof BoundedByteString) {
         // When this array is no longer than the other's window, only the first length bytes of
         // that window, counted from its offset, are compared against the whole array.
         int length = this.data.length;
         BoundedByteString bounded = (BoundedByteString)other;
         int otherLength = bounded.byteLength;
         if (length > otherLength) {
            throw new IllegalArgumentException("Length too large: " + length + this.data.length);
         } else if (length <= otherLength) {
            if (other instanceof ArrayByteString) {
               return ByteSequence.rangeEquals(this.data, 0, 0, ((ArrayByteString)other).data, length);
            } else {
               return ByteSequence.rangeEquals(this.data, 0, bounded.offset, bounded.data, length);
            }
         } else {
            ExceptionFactory.throwIllegalArgumentMessage(Base64Helper.concatTwoInts("Ran off end of other: 0, ", length, otherLength, ", "));
            return false;
         }
      } else {
         // Reverses the roles so the other sequence type applies its own comparison logic against
         // this one.
         return other.equalsTo(this);
      }
   }

   @Override
   public final boolean isValidUtf8() {
      return Internal.isValidUtf8(this.data);
   }

   @Override
   public final CodedInputStream newCodedInput() {
      byte[] bytes = this.data;
      return CodedInputStream.newInstance(bytes, 0, bytes.length);
   }

   /**
    * Hashing starts at index 0 of the array and folds in length bytes onto the running hash.
    */
   @Override
   public final int partialHash(int hash, int length) {
      return HashHelper.partialHash(hash, 0, length, this.data);
   }

   @Override
   public final ByteString substring(int start, int end) {
      byte[] bytes = this.data;
      // checkRange validates start and end against the array size and returns the length used for
      // the view.
      int length = ByteSequence.checkRange(start, end, bytes.length);
      if (length == 0) {
         // An empty range returns the shared EMPTY instance instead of a zero-length view.
         return ByteSequence.EMPTY;
      }
      return new BoundedByteString(start, length, bytes);
   }

   @Override
   public final String toStringCharset(Charset charset) {
      return new String(this.data, charset);
   }

   @Override
   public final void writeTo(ByteSink sink) {
      byte[] bytes = this.data;
      sink.write(0, bytes.length, bytes);
   }

   @Override
   public final int size() {
      return this.data.length;
   }
}
