package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Holds a MessageDigest and its pool state verifier, created once in the constructor.
 */
public final class Digester implements FactoryPools.Poolable {

    public final MessageDigest digest;
    public final StateVerifier output;

    public Digester(MessageDigest digest) {
        this.digest = digest;
        this.output = StateVerifier.newInstance();
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.output;
    }
}
