package unnamed;

/** A loader that starts a wrapped request with the caller's two numbers. */
public interface WrappedRequestLoader {
    void startLoad(LoadRequestWrapper request, int first, int second);
}
