/*
 * Parses an XMLTV document in one forward pass of a pull parser into two flat lists, channels and
 * programmes, where a programme's channel field refers to a channel id. The loop keeps the channel
 * and the programme opened last and gives each child element to whichever of them it belongs to.
 * Attribute and text values are trimmed, and a missing one is stored as empty.
 */
package com.tornerix.android.tv.bean;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * An XMLTV guide: its channels (id, display name, icon) and programmes (channel, start, stop,
 * title, times as XMLTV gives them, e.g. "20240101200000 +0800").
 */
public class Tv {

    private final List<Channel> channel = new ArrayList<>();

    private final List<Programme> programme = new ArrayList<>();

    /**
     * Reads an XMLTV document; unknown elements are skipped. Malformed XML throws.
     */
    public static Tv objectFrom(String xml) throws Exception {
        Tv tv = new Tv();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // These are the elements opened last; only start tags are handled, so nesting is inferred
        // from order rather than from end tags.
        Channel channel = null;
        Programme programme = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            switch (parser.getName()) {
                case "channel":
                    tv.channel.add(channel = new Channel(parser.getAttributeValue(null, "id")));
                    // Clearing the programme lets the display-name and icon that follow be taken
                    // for this channel.
                    programme = null;
                    break;
                case "display-name":
                    // Only the first display-name counts, so when there are several languages the
                    // first one listed wins; nextText reads the element's text and leaves the
                    // parser on its end tag.
                    if (channel != null && programme == null && channel.displayName.isEmpty()) channel.displayName = parser.nextText().trim();
                    break;
                case "icon":
                    // A programme may carry its own icon, and the programme == null check keeps
                    // that icon from replacing the channel's.
                    if (channel != null && programme == null) channel.icon = value(parser.getAttributeValue(null, "src"));
                    break;
                case "programme":
                    tv.programme.add(programme = new Programme(parser.getAttributeValue(null, "channel"), parser.getAttributeValue(null, "start"), parser.getAttributeValue(null, "stop")));
                    break;
                case "title":
                    // Keeps the first title of the latest programme, e.g. the first of two titles
                    // in different languages.
                    if (programme != null && programme.title.isEmpty()) programme.title = parser.nextText().trim();
                    break;
                default:
                    break;
            }
        }
        return tv;
    }

    private static String value(String text) {
        return text == null ? "" : text.trim();
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public List<Programme> getProgramme() {
        return programme;
    }

    /** A channel of the guide. */
    public static class Channel {

        private final String id;

        private String displayName = "";

        private String icon = "";

        Channel(String id) {
            this.id = value(id);
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** One programme of a channel. */
    public static class Programme {

        private final String channel;

        private final String start;

        private final String stop;

        private String title = "";

        Programme(String channel, String start, String stop) {
            this.channel = value(channel);
            this.start = value(start);
            this.stop = value(stop);
        }

        public String getChannel() {
            return channel;
        }

        public String getStart() {
            return start;
        }

        public String getStop() {
            return stop;
        }

        public String getTitle() {
            return title;
        }
    }
}
