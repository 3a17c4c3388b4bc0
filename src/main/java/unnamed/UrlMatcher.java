package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlMatcher extends Logger3 {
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

    /**
     * The kind is 0 for BANDCAMP and 1 for MEDIA_CCC. Any other value, such as PEERTUBE's 2, takes
     * the default branches.
     */
    @Override
    public final boolean matchesUrl(String str) {
        switch (kind) {
            case 0:
                // Accepts show pages, or any /track/ URL that BandcampSupport also validates.
                return str.toLowerCase().matches("https?://bandcamp\\.com/\\?show=\\d+")
                        || (str.toLowerCase().matches("https?://.+\\..+/track/.+") && BandcampSupport.isValidTrack(str));
            case 1:
                try {
                    if (extractId(str) != null) {
                        return true;
                    }
                } catch (UrlException e) {
                }
                return false;
            default:
                // Playlist URLs are rejected before parsing. Any parse or id failure means no
                // match.
                if (!str.contains("/playlist/")) {
                    try {
                        new URL(str);
                        extractId(str);
                        return true;
                    } catch (UrlException | MalformedURLException e) {
                    }
                }
                return false;
        }
    }

    @Override
    public String buildUrl(String str, String baseUrl) throws UrlException {
        switch (this.kind) {
            case 2:
                return Strings.concat(baseUrl, "/videos/watch/", str);
            default:
                return super.buildUrl(str, baseUrl);
        }
    }

    @Override
    public final String extractId(String str) throws UrlException {
        switch (this.kind) {
            case 0:
                // Show pages yield the number after "?show=". Other URLs go through resolveUrl.
                return str.toLowerCase().matches("https?://bandcamp\\.com/\\?show=\\d+") ? str.split("bandcamp.com/\\?show=")[1] : resolveUrl(str);
            case 1:
                String groupFromRegex = null;
                try {
                    // Streaming URLs are tried first, then event and /v/ URLs. The result is null
                    // when neither matches.
                    groupFromRegex = BitMath.extractGroup(1, "streaming\\.media\\.ccc\\.de\\/(\\w+\\/\\w+)", str);
                } catch (RegexException e) {
                }
                if (groupFromRegex == null) {
                    groupFromRegex = BitMath.extractGroup(1, "(?:(?:(?:api\\.)?media\\.ccc\\.de/public/events/)|(?:media\\.ccc\\.de/v/))([^/?&#]*)", str);
                }
                return groupFromRegex;
            default:
                // Takes the segment after /w/ or /videos/[watch/|embed/], except "p/". For
                // "/videos/watch/abc?x=1" it gives "abc".
                return BitMath.extractGroup(4, "(/w/|(/videos/(watch/|embed/)?))(?!p/)([^/?&#]*)", str);
        }
    }

    @Override
    public final String resolveUrl(String str) throws UrlException {
        switch (this.kind) {
            case 0:
                // A purely numeric id becomes a show URL. Anything else is passed to
                // BandcampResolver.
                return str.matches("\\d+") ? "https://bandcamp.com/?show=".concat(str) : BandcampResolver.resolve(str);
            case 1:
                return CccPatterns.STREAMING_PATTERN.matcher(str).find() ? Strings.concat("https://streaming.media.ccc.de/", str) : Strings.concat("https://media.ccc.de/v/", str);
            default:
                // Ids are resolved against framatube.org as the base URL.
                return buildUrl(str, "https://framatube.org");
        }
    }
}
