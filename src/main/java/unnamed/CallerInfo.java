package unnamed;

/** The caller of a media session: package name, process id (negative: unknown) and user id. */
public final class CallerInfo {
    public final String packageName;
    public final int pid;
    public final int uid;

    public CallerInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
