package unnamed;

import org.schabi.newpipe.extractor.stream.Stream;

import java.util.List;

/**
 * Stream list helper of the audio-stream extraction (NewPipe's Stream.containSimilarStream).
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Whether the list already holds a stream of the same format and delivery (isSameFormat). */
    public static boolean containsSimilar(Stream stream, List<? extends Stream> streams) {
        if (streams == null || streams.isEmpty()) return false;
        for (Stream other : streams) {
            if (stream.isSameFormat(other)) return true;
        }
        return false;
    }
}
