package unnamed;

import com.google.common.collect.ImmutableListMultimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A merged helper (as in the first commit): the artwork owner's cache of entries by Uri, and an
 * RTSP header builder, empty or pre-filled with the user agent, session id and CSeq of a reply.
 */
public final class AppContext {
    public final Map<Object, Object> cache = new HashMap<>();
    public final ImmutableListMultimap.Builder<String, String> headers = ImmutableListMultimap.builder();

    /** An empty header builder (the int and flag only choose this form). */
    public AppContext(int kind, boolean unused) {
    }

    /** A reply's headers: User-Agent, Session when there is one, and the CSeq it answers. */
    public AppContext(String userAgent, String sessionId, int cseq) {
        add("User-Agent", userAgent);
        if (sessionId != null) add("Session", sessionId);
        add("CSeq", String.valueOf(cseq));
    }

    public AppContext add(String name, String value) {
        headers.put(Headers.normalize(name), value.trim());
        return this;
    }

    /** Adds "Name: value" lines; a line without ':' is ignored. */
    public AppContext addAll(List lines) {
        for (Object item : lines) {
            String line = (String) item;
            int colon = line.indexOf(':');
            if (colon > 0) add(line.substring(0, colon), line.substring(colon + 1));
        }
        return this;
    }
}
