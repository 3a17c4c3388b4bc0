package unnamed;

/**
 * Gives the output that digest bytes are written to.
 */
public interface OutputProvider {
    DigestOutput getOutput();
}
