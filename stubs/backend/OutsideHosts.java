package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the outside hosts the app calls for real work, reached through the start's host
 * routing (the original host comes in the header X-Forwarded-Host). It answers only the paths the
 * app calls:
 * <ul>
 * <li>api.web.360kan.com GET /v1/rank: the search screen's hot words, {"data":[{"title"}]};</li>
 * <li>suggest.video.iqiyi.com GET /?key=: the suggestions for a typed key, the same form;</li>
 * <li>webapi.115.com GET /files/video?pickcode=: the 115 drive's video address;</li>
 * <li>GET /drive115/PICKCODE/NAME on this server itself: the stream of a drive file.</li>
 * </ul>
 * Words come from {@link HostWords} (words.txt and history.tsv in the data folder), the drive from
 * {@link HostDrive} (the folder drive115/ in the data folder). Other paths of the drive's hosts
 * get a 404 in the drive's error form, other paths of the word hosts {"ok":false,"error":"not_found"}.
 */
public final class OutsideHosts {
    private static final Set<String> HOSTS = Set.of("api.web.360kan.com", "suggest.video.iqiyi.com",
            "115.com", "webapi.115.com", "proapi.115.com");

    private final HostWords words;
    private final HostDrive drive;

    public OutsideHosts(File dataDir, String selfUrl) {
        try {
            words = new HostWords(dataDir);
            drive = new HostDrive(dataDir, selfUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether a request to this host (a port after it is ignored) is answered here. */
    public static boolean serves(String host) {
        return HOSTS.contains(bare(host));
    }

    /**
     * Answers a request forwarded for host, or (any host, also none) a stream request under
     * {@link HostDrive#STREAM_PATH}.
     */
    public NanoHTTPD.Response serve(String host, NanoHTTPD.IHTTPSession session) {
        String path = session.getUri();
        if (path.startsWith(HostDrive.STREAM_PATH)) return drive.stream(path, session.getHeaders().get("range"));
        Map<String, String> params = params(session);
        switch (bare(host)) {
            case "api.web.360kan.com":
                if (path.equals("/v1/rank")) return json(NanoHTTPD.Response.Status.OK, wordList(words.hot()));
                break;
            case "suggest.video.iqiyi.com":
                if (path.equals("/")) return json(NanoHTTPD.Response.Status.OK, wordList(words.suggest(params.get("key"))));
                break;
            case "webapi.115.com":
                return drive.api(path, params, session.getHeaders().get("cookie"));
            case "115.com":
            case "proapi.115.com":
                return drive.api(null, params, session.getHeaders().get("cookie"));
            default:
                break;
        }
        JsonObject error = new JsonObject();
        error.addProperty("ok", false);
        error.addProperty("error", "not_found");
        return json(NanoHTTPD.Response.Status.NOT_FOUND, error);
    }

    /** Words the stand-in keeps; the core calls this for titles it sees (e.g. danmaku searches). */
    public void remember(String word) {
        words.remember(word);
    }

    static NanoHTTPD.Response json(NanoHTTPD.Response.Status status, JsonElement body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=utf-8", body.toString());
    }

    private static JsonObject wordList(List<String> list) {
        JsonArray data = new JsonArray();
        for (String word : list) {
            JsonObject item = new JsonObject();
            item.addProperty("title", word);
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** The query (and, for a POST, form) parameters, first value of each; a POST body is read. */
    private static Map<String, String> params(NanoHTTPD.IHTTPSession session) {
        if (session.getMethod() == NanoHTTPD.Method.POST) {
            try {
                session.parseBody(new HashMap<>());
            } catch (IOException | NanoHTTPD.ResponseException e) {
                BackendServer.log("outside hosts: unreadable body: " + e.getMessage());
            }
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
            if (!entry.getValue().isEmpty()) params.put(entry.getKey(), entry.getValue().get(0));
        }
        return params;
    }

    private static String bare(String host) {
        if (host == null) return "";
        String lower = host.trim().toLowerCase(Locale.ROOT);
        int colon = lower.indexOf(':');
        return colon < 0 ? lower : lower.substring(0, colon);
    }
}
