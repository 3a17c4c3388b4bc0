/*
 * Link handler for stream URLs of three services, chosen by kind: 0 for Bandcamp, 1 for
 * media.ccc.de and 2 for PeerTube, each exposed as a shared instance. getId extracts an id from a
 * URL and getUrl rebuilds a canonical URL from an id. onAcceptUrl decides acceptance, for kinds 1
 * and 2 by whether getId succeeds.
 */
package unnamed;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandlerFactory;
import org.schabi.newpipe.extractor.utils.Parser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class UrlMatcher extends LinkHandlerFactory {
    public static final UrlMatcher BANDCAMP;
    public static final UrlMatcher MEDIA_CCC;
    public static final UrlMatcher PEERTUBE;
    public final int kind;

    static {
        BANDCAMP = new UrlMatcher(0);
        MEDIA_CCC = new UrlMatcher(1);
        PEERTUBE = new UrlMatcher(2);
    }

    public UrlMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onAcceptUrl(String str) {
        switch (kind) {
            case 0:
                // Accepts show pages, or any /track/ URL on bandcamp.com or one of its subdomains.
                return str.toLowerCase().matches("https?://bandcamp\\.com/\\?show=\\d+")
                        || (str.toLowerCase().matches("https?://.+\\..+/track/.+") && str.toLowerCase().matches("https?://([^/]+\\.)?bandcamp\\.com/.*"));
            // Accepted only when getId finds an id; a parse error counts as rejection.
            case 1:
                try {
                    if (getId(str) != null) {
                        return true;
                    }
                } catch (ParsingException e) {
                }
                return false;
            default:
                // Playlist URLs are rejected; any other URL must parse as a java.net.URL and getId
                // must not throw.
                if (!str.contains("/playlist/")) {
                    try {
                        new URL(str);
                        getId(str);
                        return true;
                    } catch (ParsingException | MalformedURLException e) {
                    }
                }
                return false;
        }
    }

    @Override
    public String getUrl(String str, String baseUrl) throws ParsingException {
        switch (this.kind) {
            case 2:
                return Strings.concat(baseUrl, "/videos/watch/", str);
            default:
                return super.getUrl(str, baseUrl);
        }
    }

    @Override
    public final String getId(String str) throws ParsingException {
        switch (this.kind) {
            case 0:
                return str.toLowerCase().matches("https?://bandcamp\\.com/\\?show=\\d+") ? str.split("bandcamp.com/\\?show=")[1] : getUrl(str);
            case 1:
                String groupFromRegex = null;
                try {
                    groupFromRegex = BitMath.matchGroup(Pattern.compile("streaming\\.media\\.ccc\\.de\\/(\\w+\\/\\w+)"), str, 1);
                } catch (Parser.RegexException e) {
                }
                if (groupFromRegex == null) {
                    groupFromRegex = BitMath.matchGroup(Pattern.compile("(?:(?:(?:api\\.)?media\\.ccc\\.de/public/events/)|(?:media\\.ccc\\.de/v/))([^/?&#]*)"), str, 1);
                }
                return groupFromRegex;
            default:
                // Group 4 is the id after /w/, /videos/, /videos/watch/ or /videos/embed/; the
                // lookahead rejects ids that begin with p/, so /w/p/... paths don't match.
                return BitMath.matchGroup(Pattern.compile("(/w/|(/videos/(watch/|embed/)?))(?!p/)([^/?&#]*)"), str, 4);
        }
    }

    @Override
    public final String getUrl(String str) throws ParsingException {
        switch (this.kind) {
            case 0:
                // A purely numeric id becomes a show URL. Anything else is a URL already and only
                // gets https.
                return str.matches("\\d+") ? "https://bandcamp.com/?show=".concat(str) : str.replaceFirst("^http://", "https://");
            case 1:
                // An id of the form word/word, such as conf/room taken from a streaming URL, goes
                // back to the streaming host; any other id becomes a /v/ page.
                return Pattern.compile("\\w+/\\w+").matcher(str).find() ? Strings.concat("https://streaming.media.ccc.de/", str) : Strings.concat("https://media.ccc.de/v/", str);
            default:
                // Without a base URL, PeerTube ids are resolved against framatube.org.
                return getUrl(str, "https://framatube.org");
        }
    }
}
