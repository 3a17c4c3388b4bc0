package unnamed;

/**
 * The fields of a CloudFile while a resolver fills them. type: 1 video, 2 folder, 3 subtitle,
 * 4 other file.
 */
public final class CloudFileBuilder {
    public final CloudProvider provider;
    public final ShareInfo share;
    public String id;
    public String parentId;
    public String name;
    public int type;
    public long size;
    public String extension;
    public String pickCode;
    public String fileId;
    public String path;
    public String downloadUrl;

    public CloudFileBuilder(CloudProvider provider, ShareInfo share) {
        this.provider = provider;
        this.share = share;
    }
}
