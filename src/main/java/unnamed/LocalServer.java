/*
 * Routes each request by URI prefix, in a fixed order. /parse gets an HTML page of iframes, /file/
 * streams a file with Range support, and /action hands its query parameters to the running
 * PlaybackService on the main thread. Anything else, and /action while no service runs, gets 404.
 * Files are sent as fixed-length responses that read from an open stream.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.service.PlaybackService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app's local HTTP server. /parse?jxs=A;B&url=U answers a page that opens every web parser
 * (A+U, B+U) at once, so one web view can sniff whichever finds the video first. /file/PATH
 * serves PATH under the external storage root (with byte ranges), for cast targets.
 * /action?do=COMMAND&... runs a remote command of PlaybackService with the request's parameters
 * (e.g. do=seek&position=MS).
 */
public final class LocalServer extends NanoHTTPD {
    /**
     * Matches a single range with either bound optional. A multi-range header such as
     * bytes=0-1,5-9 fails matches(), and the whole file is sent instead.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    public LocalServer(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.startsWith("/parse")) {
            return parsePage(session.getParms().get("jxs"), session.getParms().get("url"));
        }
        if (uri.startsWith("/file/")) {
            File root = Environment.getExternalStorageDirectory();
            // substring(6) drops "/file/", so /file/Movies/a.mp4 resolves to Movies/a.mp4 under
            // the storage root.
            File file = new File(root, uri.substring(6));
            // Canonical paths resolve ".." and symlinks, so a path that climbs out of the root
            // gets 403.
            if (!isInside(root, file)) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "Forbidden");
            }
            return serveFile(file, session.getHeaders().get("range"));
        }
        // Read once into a local, so the lambda uses the same instance the null check saw.
        PlaybackService service = PlaybackService.proxy.service;
        if (uri.startsWith("/action") && service != null) {
            Map<String, String> params = session.getParms();
            // The command runs later on the main thread. The client gets OK at once, whatever the
            // command's outcome.
            App.postOnMain(() -> service.controls.run(params.get("do"), params));
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "OK");
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    private static boolean isInside(File root, File file) {
        try {
            // The separator is appended so that, for root /a, a file /ab does not pass. The root
            // itself also fails, and an IOException counts as outside.
            return file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static Response parsePage(String jxs, String url) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        if (!TextUtils.isEmpty(jxs)) {
            for (String jx : jxs.split(";")) {
                if (jx.isEmpty()) continue;
                // The url is appended to each parser prefix unchanged. Then & and " are escaped so
                // the value stays inside the src attribute. Empty segments, as in "A;;B", were
                // skipped just above.
                String src = (jx + (url == null ? "" : url)).replace("&", "&amp;").replace("\"", "&quot;");
                html.append("<iframe src=\"").append(src).append("\" width=\"100%\" height=\"100%\"></iframe>");
            }
        }
        return newFixedLengthResponse(Response.Status.OK, MIME_HTML, html.append("</body></html>").toString());
    }

    private static Response serveFile(File file, String range) {
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String mime = getMimeTypeForFile(file.getName());
        long length = file.length();
        try {
            InputStream in = new FileInputStream(file);
            Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
            // A missing header, a malformed one, or a bare "bytes=-" falls back to the whole file
            // with 200, still advertising byte ranges.
            if (matcher == null || !matcher.matches() || (matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
                Response response = newFixedLengthResponse(Response.Status.OK, mime, in, length);
                response.addHeader("Accept-Ranges", "bytes");
                return response;
            }
            // "bytes=-N" is the last N bytes; an open end runs to the end of the file.
            long start = matcher.group(1).isEmpty() ? Math.max(0L, length - Long.parseLong(matcher.group(2))) : Long.parseLong(matcher.group(1));
            // For a file of length 1000: bytes=100- gives 100..999, bytes=-200 gives 800..999, and
            // bytes=100-5000 clamps its end to 999.
            long end = matcher.group(1).isEmpty() || matcher.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(matcher.group(2)), length - 1);
            // A start at or past the length, or a reversed range like 500-100, gets 416 with the
            // total size. The stream is closed here because no response will own it.
            if (start >= length || start > end) {
                in.close();
                Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + length);
                return response;
            }
            // skip may move fewer bytes than asked, so the next line repeats it until start is
            // reached.
            long skipped = 0;
            while (skipped < start) skipped += in.skip(start - skipped);
            // The range is inclusive: 800..999 sends 200 bytes.
            Response response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, in, end - start + 1);
            response.addHeader("Accept-Ranges", "bytes");
            response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            return response;
        } catch (IOException e) {
            // A failure to open or skip the file becomes 500, with the exception message as the
            // body.
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
