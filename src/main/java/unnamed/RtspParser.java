package unnamed;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RTSP message helpers (RFC 2326): status and request lines, method names and their codes (1
 * ANNOUNCE ... 12 TEARDOWN, 0 unknown), user info, authentication challenges, the Public and
 * Session headers.
 */
public final class RtspParser {
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String LINE_SEPARATOR = "\r\n";
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    private static final Pattern SESSION_PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern CHALLENGE_PATTERN = Pattern.compile("(\\w+) (.+)");
    private static final Pattern PARAMETER_PATTERN = Pattern.compile("(\\w+)=\"?([^\",]*)\"?");

    private RtspParser() {
    }

    public static String toMethodString(int method) {
        return method > 0 && method < METHODS.length ? METHODS[method] : "UNKNOWN";
    }

    /** The code of a method name; IllegalArgumentException for an unknown one. */
    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) return i;
        }
        throw new IllegalArgumentException(name);
    }

    /** The "user:password" of the Uri, or null when it has none. */
    public static Credentials parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null || !info.contains(":")) return null;
        int colon = info.indexOf(':');
        return new Credentials(info.substring(0, colon), info.substring(colon + 1));
    }

    /** Reads a WWW-Authenticate challenge: scheme 1 Basic, 2 Digest, with its realm and nonce. */
    public static AuthInfo parseAuthHeader(String header) throws XmpException {
        Matcher matcher = CHALLENGE_PATTERN.matcher(header.trim());
        if (!matcher.matches()) throw XmpException.create("Invalid WWW-Authenticate header " + header, null);
        AuthInfo info = new AuthInfo();
        String scheme = matcher.group(1);
        if (scheme.equalsIgnoreCase("Basic")) info.scheme = 1;
        else if (scheme.equalsIgnoreCase("Digest")) info.scheme = 2;
        else throw XmpException.create("Invalid WWW-Authenticate header " + header, null);
        Matcher parameter = PARAMETER_PATTERN.matcher(matcher.group(2));
        while (parameter.find()) {
            String key = parameter.group(1);
            if (key.equalsIgnoreCase("realm")) info.realm = parameter.group(2);
            else if (key.equalsIgnoreCase("nonce")) info.nonce = parameter.group(2);
            else if (key.equalsIgnoreCase("opaque")) info.opaque = parameter.group(2);
        }
        return info;
    }

    /** The method codes of a Public header ("OPTIONS, DESCRIBE, ..."); empty when absent. */
    public static ImmutableList<Integer> parsePublicHeader(String header) {
        if (header == null) return ImmutableList.of();
        ImmutableList.Builder<Integer> methods = ImmutableList.builder();
        for (String name : header.split(",\\s?")) {
            try {
                methods.add(parseMethod(name.trim()));
            } catch (IllegalArgumentException e) {
                // an unknown method is left out
            }
        }
        return methods.build();
    }

    /** Reads "id[;timeout=seconds]"; the timeout defaults to 60 s. */
    public static ProtocolInfo parseSessionHeader(String header) throws XmpException {
        Matcher matcher = SESSION_PATTERN.matcher(header.trim());
        if (!matcher.matches()) throw XmpException.create("Invalid Session header " + header, null);
        String timeout = matcher.group(2);
        return new ProtocolInfo(matcher.group(1), timeout == null ? 60_000L : Long.parseLong(timeout) * 1000L);
    }

    /** A server's authentication challenge. */
    public static final class AuthInfo {
        public int scheme;
        public String realm = "";
        public String nonce = "";
        public String opaque = "";
    }
}
