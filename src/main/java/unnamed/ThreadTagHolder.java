package unnamed;

public abstract class ThreadTagHolder {
    public static final ConnectionCallback holder = new ConnectionCallback(0);

    /**
     * A null tag leaves the current thread's value unchanged. The shared holder is returned either
     * way.
     */
    public static ConnectionCallback setThreadTag(String str) {
        ConnectionCallback connectionCallback = holder;
        if (str != null) {
            ((ThreadLocal) connectionCallback.threadLocal).set(str);
        } else {
            connectionCallback.getClass();
        }
        return connectionCallback;
    }
}
