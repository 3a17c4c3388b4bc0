package unnamed;

/**
 * Base type of the rankers registered per loaded class.
 */
public interface LoaderCallback {
}
