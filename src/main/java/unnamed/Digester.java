package unnamed;

import java.security.MessageDigest;

/**
 * Holds a MessageDigest and one DigestOutput, created once in the constructor.
 */
public final class Digester implements OutputProvider {

    public final MessageDigest digest;
    public final DigestOutput output;

    public Digester(MessageDigest digest) {
        this.digest = digest;
        this.output = new DigestOutput();
    }

    @Override
    public final DigestOutput getOutput() {
        return this.output;
    }
}
