package unnamed;

/**
 * Builder that collects elements one at a time.
 */
public abstract class CollectionBuilder {

    public abstract CollectionBuilder add(Object element);
}
