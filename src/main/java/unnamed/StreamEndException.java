package unnamed;

import java.io.IOException;

/** Thrown when an image header ends before the value being read. */
public final class StreamEndException extends IOException {
    public StreamEndException() {
        super("Unexpectedly reached end of a file");
    }
}
