package unnamed;

/**
 * Marks a type that makes instances for others.
 */
public interface InstanceFactory {
}
