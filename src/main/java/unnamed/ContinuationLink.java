package unnamed;

/**
 * A value a suspended call keeps while it waits to be resumed.
 */
public class ContinuationLink {
}
