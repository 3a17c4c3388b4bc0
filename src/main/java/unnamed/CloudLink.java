/*
 * Turns a drive share, with an optional file, into a cloud URI whose authority is the provider id
 * and whose query parameters hold each non-empty field, and reads such a URI back into a
 * CloudLink. toLink and parse share the parameter names, so renaming one on either side breaks the
 * round trip. Values pass through Uri's query encoding and decoding, so names and paths with
 * spaces or slashes come back intact. A field that was null or empty comes back as an empty
 * string, not null.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A drive share, and optionally one file in it, written as a "cloud://" link so that it can stand
 * where the app keeps a play URL or a vod id, and read back.
 */
public final class CloudLink {
    public static final String SCHEME = "cloud";

    public final CloudProvider provider;
    public final ShareInfo share;
    public final CloudFile file;
    public final String title;

    public CloudLink(CloudProvider provider, ShareInfo share, CloudFile file, String title) {
        this.provider = provider;
        this.share = share;
        this.file = file;
        this.title = title;
    }

    public String getTitle() {
        return ShareInfo.orEmpty(title);
    }

    /**
     * Leading and trailing spaces are ignored, so pasted text with surrounding whitespace still
     * counts; parse trims the same way before reading.
     */
    public static boolean isShareLink(String text) {
        return !TextUtils.isEmpty(text) && text.trim().startsWith(SCHEME + "://");
    }

    /**
     * A link to the whole share: with no file part, parse gives back a null file.
     */
    public static String buildLink(ShareInfo share, String title) {
        return toLink(new CloudLink(share.provider, share, null, title));
    }

    /**
     * Empty values are left out, so a share without a password gives no pwd parameter.
     */
    public static String toLink(CloudLink link) {
        // parse looks the provider up again from this authority, so it must stay the provider id.
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(link.provider.id);
        ShareInfo share = link.share;
        put(builder, "title", link.title);
        if (share != null) {
            put(builder, "url", share.shareUrl);
            put(builder, "name", share.name);
            put(builder, "sid", share.shareId);
            put(builder, "pwd", share.password);
            put(builder, "dir", share.dirId);
            put(builder, "pc", share.pickCode);
            put(builder, "fid", share.fileId);
            put(builder, "token", share.shareToken);
        }
        CloudFile file = link.file;
        if (file != null) {
            put(builder, "f_id", file.id);
            put(builder, "f_parent", file.parentId);
            put(builder, "f_name", file.name);
            // Type and size are always written, even when 0, since String.valueOf never gives an
            // empty string; an unset type is carried as f_type=0.
            put(builder, "f_type", String.valueOf(file.type));
            put(builder, "f_size", String.valueOf(file.size));
            put(builder, "f_ext", file.extension);
            put(builder, "f_pc", file.pickCode);
            put(builder, "f_fid", file.fileId);
            put(builder, "f_path", file.path);
        }
        return builder.build().toString();
    }

    /**
     * Reads a link written by toLink. The file part is present only when the link carried a file
     * id.
     */
    public static CloudLink parse(String text) throws CloudException {
        // Text that is not a cloud link, or whose authority names no known provider, fails with a
        // CloudException whose details are an empty object.
        Uri uri = isShareLink(text) ? Uri.parse(text.trim()) : null;
        CloudProvider provider = uri == null ? null : CloudProvider.fromName(uri.getAuthority());
        if (provider == null) throw new CloudException("无法识别的网盘链接", null);
        ShareInfo share = new ShareInfo(provider);
        share.shareUrl = get(uri, "url");
        share.name = get(uri, "name");
        share.shareId = get(uri, "sid");
        share.password = get(uri, "pwd");
        share.dirId = get(uri, "dir");
        share.pickCode = get(uri, "pc");
        share.fileId = get(uri, "fid");
        share.shareToken = get(uri, "token");
        CloudFile file = null;
        // The file, when built, refers to the same ShareInfo as the link itself.
        if (!TextUtils.isEmpty(get(uri, "f_id"))) {
            CloudFileBuilder builder = new CloudFileBuilder(provider, share);
            builder.id = get(uri, "f_id");
            builder.parentId = get(uri, "f_parent");
            builder.name = get(uri, "f_name");
            // A missing or non-numeric value reads as 0 (unset); for example "2" gives a folder.
            builder.type = (int) parseLong(get(uri, "f_type"));
            builder.size = parseLong(get(uri, "f_size"));
            builder.extension = get(uri, "f_ext");
            builder.pickCode = get(uri, "f_pc");
            builder.fileId = get(uri, "f_fid");
            builder.path = get(uri, "f_path");
            file = new CloudFile(builder);
        }
        return new CloudLink(provider, share, file, get(uri, "title"));
    }

    private static void put(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) builder.appendQueryParameter(key, value);
    }

    /**
     * Missing parameters become empty strings, so callers can test these fields with
     * TextUtils.isEmpty without a null check.
     */
    private static String get(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
