/*
 * Holds one ProxyTarget as a delegate fixed at construction.
 */
package unnamed;

public final class ProxyHolder {
    public final ProxyTarget delegate;

    public ProxyHolder(ProxyTarget delegate) {
        this.delegate = delegate;
    }
}
