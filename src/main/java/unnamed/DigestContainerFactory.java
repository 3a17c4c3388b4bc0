package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Makes the pool's objects; code 24 gives a Digester holding a SHA-256 digest. */
public final class DigestContainerFactory implements FactoryPools.Factory {
    public final int code;

    public DigestContainerFactory(int code) {
        this.code = code;
    }

    @Override
    public Object create() {
        try {
            return new Digester(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
