package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * A drive link found in a text by LinkExtractor: the drive, the link, the text it was found in,
 * the folder id, pick code or file id, the access code and a score (higher is more specific).
 */
public final class Candidate {
    public final CloudProvider provider;
    public final String url;
    public final String name;
    public final String dirId;
    public final String pickCode;
    public final String password;
    public final int score;

    public Candidate(ConfigEntry entry) {
        this.provider = entry.owner;
        this.url = entry.url;
        this.name = entry.name;
        this.dirId = entry.proxy;
        this.pickCode = entry.header;
        this.password = entry.ext;
        this.score = entry.type;
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Trimmed and lowercased, so keys that differ only in case or spacing compare equal.
     */
    public static String normalize(String value) {
        return orEmpty(value).trim().toLowerCase(Locale.US);
    }

    /**
     * A title from the text around a link: links are cut out, whitespace is collapsed and the
     * result is kept to its first 64 characters.
     */
    public static String encode(String text) {
        String title = orEmpty(text).replaceAll("(?i)(?:https?://|115://)\\S+", " ").replaceAll("\\s+", " ").trim();
        if (title.length() > 64) title = title.substring(0, 64).trim();
        return TextUtils.isEmpty(title) ? "" : title;
    }
}
