/*
 * Adds nothing to BaseWrapper; it only forwards the UriRequest to BaseWrapper's constructor.
 */
package unnamed;

public final class PassthroughWrapper extends BaseWrapper
{
    public PassthroughWrapper(final UriRequest uriRequest) {
        super(uriRequest);
    }
}
