package unnamed;

/**
 * Wraps a request; subclasses may change it, the base keeps it as given.
 */
public class BaseWrapper {
    public final UriRequest request;

    public BaseWrapper(UriRequest request) {
        this.request = request;
    }
}
