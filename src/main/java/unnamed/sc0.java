package unnamed;

/** A loader that starts a wrapped request: k(request, a, b) with the caller's two numbers. */
public interface sc0 {
    void k(LoadRequestWrapper request, int first, int second);
}
