package unnamed;

/**
 * Bundle keys of a byte array carried as a list of chunk bundles.
 */
public final class BundleListKeys {
    /** Key of the binder that hands out the chunk bundles. */
    public static final String BINDER_KEY = "bundle_list_binder";
}
