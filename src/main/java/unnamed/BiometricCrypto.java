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
    public final HashMap<Callback3, ControllerEntry> entries = new HashMap<>();
    public final HashMap<Callback3, IBinder> binders = new HashMap<>();

    /** Takes the result (under lock, see DispatchTask2 0). */
    public void deliver(ResultHolder result) {
        delivered = result;
    }

    public boolean isConnected(Callback3 controller) {
        return entries.containsKey(controller);
    }

    /** Records the controller with the commands it may use (again, on a repeated request). */
    public void addController(IBinder binder, Callback3 controller, Object commands, Player.Commands playerCommands) {
        ControllerEntry entry = entries.get(controller);
        if (entry == null) {
            entry = new ControllerEntry();
            entries.put(controller, entry);
        }
        entry.commands = commands;
        entry.playerCommands = playerCommands;
        binders.put(controller, binder);
    }

    public ControllerEntry getEntry(Callback3 controller) {
        return entries.get(controller);
    }
}
