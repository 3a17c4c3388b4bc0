package unnamed;

/**
 * An item a Ranker gives a rank to.
 */
public class LoadItem {
}
