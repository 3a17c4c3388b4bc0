package unnamed;

/** The profile data of one dex file: its key, checksum and method and class counts. */
public final class DexProfileData {
    public final String key;
    public final long checksum;
    public final int methodCount;
    public final int classCount;

    public DexProfileData(String key, long checksum, int methodCount, int classCount) {
        this.key = key;
        this.checksum = checksum;
        this.methodCount = methodCount;
        this.classCount = classCount;
    }
}
