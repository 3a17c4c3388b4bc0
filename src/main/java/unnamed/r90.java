package unnamed;

/** Media input read in order: o fills length bytes of target from offset on; false at the end when allowed. */
public interface r90 {
    boolean o(byte[] target, int offset, int length, boolean allowEndOfInput);
}
