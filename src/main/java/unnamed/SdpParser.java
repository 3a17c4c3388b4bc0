package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an SDP session description (RFC 4566): the session's fields and attributes, and each
 * media section ("m=" line) with its own attributes.
 */
public final class SdpParser {

    private SdpParser() {
    }

    public static Description parse(String text) throws XmpException {
        Description description = new Description();
        Map<String, String> attributes = description.attributes;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw XmpException.create("Malformed SDP line: " + line, null);
            char type = line.charAt(0);
            String value = line.substring(2);
            if (type == 'm') {
                Media media = new Media(value);
                description.media.add(media);
                attributes = media.attributes;
            } else if (type == 'a') {
                int colon = value.indexOf(':');
                attributes.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
            } else {
                description.fields.put(String.valueOf(type), value);
            }
        }
        return description;
    }

    /** The session part: its fields (v, o, s, c, t ...), attributes and media. */
    public static final class Description {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final List<Media> media = new ArrayList<>();
    }

    /** One media section: its "m=" line and attributes (rtpmap, control ...). */
    public static final class Media {
        public final String line;
        public final Map<String, String> attributes = new LinkedHashMap<>();

        public Media(String line) {
            this.line = line;
        }
    }
}
