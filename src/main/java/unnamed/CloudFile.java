package unnamed;

import android.text.TextUtils;

/**
 * One item of a drive listing or share: ids, name, type (1 video, 2 folder, 3 subtitle, 4 other;
 * 0 unset), size, pick code and the share it belongs to.
 */
public final class CloudFile {
    public final CloudProvider provider;
    public final ShareInfo share;
    public final String id;
    public final String parentId;
    public final String name;
    public final int type;
    public final long size;
    public final String extension;
    public final String pickCode;
    public final String fileId;
    public final String path;
    public final String downloadUrl;

    public CloudFile(CloudFileBuilder builder) {
        this.provider = builder.provider;
        this.share = builder.share;
        this.id = builder.id;
        this.parentId = builder.parentId;
        this.name = builder.name;
        this.type = builder.type;
        this.size = builder.size;
        this.extension = builder.extension;
        this.pickCode = builder.pickCode;
        this.fileId = builder.fileId;
        this.path = builder.path;
        this.downloadUrl = builder.downloadUrl;
    }

    /**
     * The name, or the id when the listing gave none.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? ShareInfo.orEmpty(id) : name;
    }

    /**
     * The path the listing gave, or "/" and the name.
     */
    public String getPath() {
        return TextUtils.isEmpty(path) ? "/" + getName() : path;
    }
}
