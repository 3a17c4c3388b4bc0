package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A playable address a resolver produced for a drive file, with the headers the request needs.
 */
public final class ResolvedUrl {
    public String url;
    public String playUrl;
    public String downloadUrl;
    public Map<String, String> headers;

    public ResolvedUrl() {
    }

    public ResolvedUrl(ResolvedUrl other) {
        this.url = other.url;
        this.playUrl = other.playUrl;
        this.downloadUrl = other.downloadUrl;
        this.headers = other.headers == null ? null : new HashMap<>(other.headers);
    }
}
