package unnamed;

/**
 * An observer kept in an ObserverRegistry.
 */
public class Observer {
}
