package unnamed;

/**
 * A merged factory whose kind picks what it makes: 22 is the image loader's default request
 * manager factory (RequestManagerRetriever), 17 the task queue SyncUtils keeps. The callers only
 * construct it; nothing is made from it yet.
 */
public final class DefaultRequestFactory {
    public final int kind;

    public DefaultRequestFactory(int kind) {
        this.kind = kind;
    }
}
