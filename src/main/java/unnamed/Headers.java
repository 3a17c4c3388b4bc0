package unnamed;

import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import java.util.Map;

/**
 * The headers of an RTSP message (media3 RtspHeaders): names are kept in a canonical form, so
 * "cseq" and "CSeq" are one header; a header may have several values, in message order.
 */
public class Headers {
    public final ImmutableListMultimap<String, String> values;

    public Headers(AppContext builder) {
        this.values = builder.headers.build();
    }

    /** The last value of the header, or null when it is absent. */
    public String get(String name) {
        ImmutableList<String> list = values.get(normalize(name));
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The canonical form of a header name: words capitalised at each '-', e.g. "Content-Type". */
    public static String normalize(String name) {
        String lower = Ascii.toLowerCase(name.trim());
        if (lower.equals("cseq")) return "CSeq";
        if (lower.equals("www-authenticate")) return "WWW-Authenticate";
        if (lower.equals("rtp-info")) return "RTP-Info";
        StringBuilder out = new StringBuilder(lower.length());
        boolean upper = true;
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            out.append(upper ? Ascii.toUpperCase(c) : c);
            upper = c == '-';
        }
        return out.toString();
    }

    /** The headers as "Name" to values, for writing a message. */
    public Map<String, java.util.Collection<String>> asMap() {
        return values.asMap();
    }
}
