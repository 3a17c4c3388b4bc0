package unnamed;

import java.io.Writer;

/**
 * A Writer that appends to a StringBuilder: the given one (mode 1) or a new one (mode 0).
 */
public final class StringBuilderWriter extends Writer {
    public final StringBuilder builder;

    public StringBuilderWriter(StringBuilder builder, int mode) {
        this.builder = mode == 1 ? builder : new StringBuilder();
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        builder.append(chars, offset, length);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
