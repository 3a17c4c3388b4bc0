package unnamed;

/**
 * A drive share or folder as a resolver reads it: the link, share code and access code, the
 * folder and file ids, and the tokens some drives add. new ShareInfo(provider) starts an empty
 * one to fill; new ShareInfo(other) and copy() give an independent copy.
 */
public final class ShareInfo {
    public final CloudProvider provider;
    public String name;
    public String shareUrl;
    public String shareId;
    public String password;
    public String dirId;
    public String pickCode;
    public String fileId;
    public String shareToken;
    public String extra;
    public String seKey;
    public String uk;
    public String sign;
    public String timestamp;

    public ShareInfo(CloudProvider provider) {
        this.provider = provider;
    }

    public ShareInfo(ShareInfo other) {
        this.provider = other.provider;
        this.name = other.name;
        this.shareUrl = other.shareUrl;
        this.shareId = other.shareId;
        this.password = other.password;
        this.dirId = other.dirId;
        this.pickCode = other.pickCode;
        this.fileId = other.fileId;
        this.shareToken = other.shareToken;
        this.extra = other.extra;
        this.seKey = other.seKey;
        this.uk = other.uk;
        this.sign = other.sign;
        this.timestamp = other.timestamp;
    }

    public ShareInfo copy() {
        return new ShareInfo(this);
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
