/*
 * Splits an RTP-Info header into comma-separated tracks, splits each track into
 * semicolon-separated key=value parts, and collects one Timing per track into an immutable list.
 * Only url and seq are stored, and other keys are read but dropped. Any malformed part fails the
 * whole header with an XmpException.
 */
package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

/**
 * Reads an RTP-Info header ("url=...;seq=...;rtptime=..., ..."): one timing per track, its Uri
 * resolved against the session Uri.
 */
public final class RtpInfoParser {

    private RtpInfoParser() {
    }

    public static ImmutableList<Timing> parse(Uri sessionUri, String header) throws XmpException {
        ImmutableList.Builder<Timing> timings = ImmutableList.builder();
        for (String track : header.split(",")) {
            Timing timing = new Timing();
            for (String part : track.trim().split(";")) {
                int equals = part.indexOf('=');
                // A part with no '=', such as the bare "seq" in "url=a;seq", rejects the whole
                // header.
                if (equals < 0) throw XmpException.create("Invalid RTP-Info " + header, null);
                String key = part.substring(0, equals).trim();
                String value = part.substring(equals + 1).trim();
                try {
                    if (key.equals("url")) timing.uri = resolve(sessionUri, value);
                    else if (key.equals("seq")) timing.sequenceNumber = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    // A seq value that is not a number, such as "seq=abc", ends up here.
                    throw XmpException.create("Invalid RTP-Info " + header, e);
                }
            }
            if (timing.uri == null) throw XmpException.create("RTP-Info without url " + header, null);
            timings.add(timing);
        }
        return timings.build();
    }

    private static Uri resolve(Uri sessionUri, String url) {
        Uri uri = Uri.parse(url);
        return uri.isAbsolute() ? uri : sessionUri.buildUpon().appendEncodedPath(url).build();
    }

    /** The start of one track's RTP stream. */
    public static final class Timing {
        public Uri uri;
        /**
         * Stays -1 when the track gives no seq part.
         */
        public int sequenceNumber = -1;
    }
}
