package unnamed;

import android.os.IBinder;

import androidx.media3.common.Player;

import java.util.HashMap;

/**
 * A merged holder of two media helpers: the audio track's routing listener (the handler it posts
 * to, the routing session and the holder of its sink), with a result it hands over under its lock;
 * and a session's connected controllers (media3 ConnectedControllersManager): their records and
 * binders.
 */
public final class BiometricCrypto {
    public Object handler;
    public Object session;
    public Object holder;
    public final Object lock = new Object();
    public ResultHolder delivered;
    public final HashMap<ConnectedController, ControllerEntry> entries = new HashMap<>();
    public final HashMap<ConnectedController, IBinder> binders = new HashMap<>();

    /** Takes the result (under lock, see DispatchTask2 0). */
    public void deliver(ResultHolder result) {
        delivered = result;
    }

    public boolean isConnected(ConnectedController controller) {
        return entries.containsKey(controller);
    }

    /** Records the controller with the commands it may use (again, on a repeated request). */
    public void addController(IBinder binder, ConnectedController controller, Object commands, Player.Commands playerCommands) {
        ControllerEntry entry = entries.get(controller);
        if (entry == null) {
            entry = new ControllerEntry();
            entries.put(controller, entry);
        }
        entry.commands = commands;
        entry.playerCommands = playerCommands;
        binders.put(controller, binder);
    }

    public ControllerEntry getEntry(ConnectedController controller) {
        return entries.get(controller);
    }
}
