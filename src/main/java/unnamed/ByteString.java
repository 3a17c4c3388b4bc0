package unnamed;

import com.google.protobuf.CodedInputStream;

import java.nio.charset.Charset;

/** A ByteSequence whose bytes sit in one array (ArrayByteString, BoundedByteString). */
public abstract class ByteString implements ByteSequence {
    public abstract byte byteAt(int index);

    /** Copies the first length bytes into target from index 0. */
    public abstract void copyTo(int length, byte[] target);

    public abstract boolean isValidUtf8();

    public abstract CodedInputStream newCodedInput();

    /** Folds the first length bytes into the running hash. */
    public abstract int partialHash(int hash, int length);

    public abstract ByteString substring(int start, int end);

    public abstract String toStringCharset(Charset charset);

    public abstract void writeTo(ByteSink sink);

    public abstract int size();
}
