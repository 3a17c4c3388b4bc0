package unnamed;

/**
 * Marks a holder of sample data buffers.
 */
public interface DataContainer {
}
