package unnamed;

/**
 * Where a Digester's output goes.
 */
public class DigestOutput {
}
