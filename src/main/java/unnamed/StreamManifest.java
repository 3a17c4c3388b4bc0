package unnamed;

import java.util.Map;

/** A streaming manifest as read: where it came from, its root element and that element's attributes. */
public final class StreamManifest {
    public final String uri;
    public final String rootTag;
    public final Map<String, String> attributes;

    public StreamManifest(String uri, String rootTag, Map<String, String> attributes) {
        this.uri = uri;
        this.rootTag = rootTag;
        this.attributes = attributes;
    }
}
