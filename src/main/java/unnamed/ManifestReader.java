/*
 * Moves the parser forward to the first start tag and returns a StreamManifest holding the URI,
 * that element's name and its attributes. Nothing below the root is read, and the parser must
 * already have its input set.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the root element of an XML streaming manifest (its name and attributes). */
public final class ManifestReader {
    /**
     * Kept for the result and for the error message.
     */
    private final String uri;

    public ManifestReader(String uri) {
        this.uri = uri;
    }

    public StreamManifest read(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        // Events before the root are stepped over; a document that ends first has no root and
        // fails.
        while (event != XmlPullParser.START_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No root element in manifest " + uri);
            }
            event = parser.next();
        }
        // LinkedHashMap keeps the attributes in the order the parser reports them.
        Map<String, String> attributes = new LinkedHashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return new StreamManifest(uri, parser.getName(), attributes);
    }
}
