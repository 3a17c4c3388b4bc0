package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * A session's binder stub for its controllers (media3 MediaSessionStub): the connected
 * controllers, the connection requests still pending, and the session token it hands out.
 */
public final class ControllerStub {
    public final BiometricCrypto controllers = new BiometricCrypto();
    public final Set<ConnectedController> pending = new HashSet<>();

    /** The token as the connection reply carries it. */
    public SessionTokenInfo wrapToken(SessionTokenInfo token) {
        return token;
    }

    /** The record of a connected controller, or null when it is not connected. */
    public ControllerEntry resolve(ConnectedController controller) {
        return controllers.getEntry(controller);
    }
}
