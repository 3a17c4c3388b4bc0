package unnamed;

/**
 * Loads a resource at a priority and reports to a callback.
 */
public interface ResourceFetcher {
    void load(LoadPriority priority, LoadCallback callback);

    void cleanup();

    void cancel();

    Class dataType();

    int sourceType();
}
