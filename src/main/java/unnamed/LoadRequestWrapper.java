package unnamed;

/** A media load request as handed to a loader. */
public final class LoadRequestWrapper {
    public final MediaLoadRequest request;

    public LoadRequestWrapper(MediaLoadRequest request) {
        this.request = request;
    }
}
