/*
 * A LoaderCallback that also scores a LoadItem with an int rank.
 */
package unnamed;

public interface Ranker extends LoaderCallback {
    int rank(LoadItem load);
}
