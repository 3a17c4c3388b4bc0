package unnamed;

import java.util.HashMap;
import java.util.Set;

/**
 * Which session commands each connected controller may send (media3's connected controllers
 * manager as the session stub asks it); a stub's copy also holds that manager (permissions) and the
 * session that runs the commands (handler).
 */
public final class CommandGate {
    public final HashMap<ConnectedController, Set<Integer>> granted = new HashMap<>();
    public CommandGate permissions;
    public PlayerSession handler;

    public boolean isAllowed(ConnectedController controller, int commandCode) {
        Set<Integer> set = granted.get(controller);
        return set != null && set.contains(commandCode);
    }

    /** A media item request is allowed to a controller with item access (code 50004). */
    public boolean isRequestAllowed(ConnectedController controller, MediaRequest request) {
        return request.mediaId != null && !request.mediaId.isEmpty() && isAllowed(controller, 50004);
    }
}
