package unnamed;

import android.util.Pair;

/**
 * The payload encryption of the 115 app download endpoint. The app carries no key material for
 * it, so both directions refuse and the 115 resolver goes on without that stage.
 */
public abstract class PayloadCodec {
    public static Pair<String, int[]> encodeToken(long timestamp, String json) {
        throw new UnsupportedOperationException("115 app payload encryption is not available");
    }

    public static String decodePayload(int[] key, String data) {
        throw new UnsupportedOperationException("115 app payload encryption is not available");
    }
}
