package unnamed;

import android.os.Bundle;
import android.os.Handler;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.CommandButton;
import androidx.media3.session.SessionCommands;

import com.google.common.collect.ImmutableList;

/**
 * The connection state a media controller keeps for its session: the player commands the session
 * grants (baseState), those requested (requestedState) and both together (mergedState), the
 * session's buttons (media button preferences, custom layout) and the buttons resolved from them
 * under the merged commands: primaryList (all, enabled or not) and extendedList (the enabled
 * ones, at most currentConfig() of them).
 */
public final class ControllerImpl {
    public final Link controller;
    public final ListenerSet<Player.Listener> listeners;
    public boolean connected;
    public Player.Commands baseState = Player.Commands.EMPTY;
    public Player.Commands requestedState = Player.Commands.EMPTY;
    public Player.Commands mergedState = Player.Commands.EMPTY;
    public ImmutableList<CommandButton> preferenceSource = ImmutableList.of();
    public ImmutableList<CommandButton> layoutSource = ImmutableList.of();
    public ImmutableList<CommandButton> primaryList = ImmutableList.of();
    public ImmutableList<CommandButton> extendedList = ImmutableList.of();
    public SessionCommands sessionCommands = SessionCommands.EMPTY;
    public Bundle sessionExtras = Bundle.EMPTY;
    public int buttonSlots = 3;

    public ControllerImpl(Link controller, ListenerSet<Player.Listener> listeners) {
        this.controller = controller;
        this.listeners = listeners;
    }

    public boolean isConnected() {
        return connected;
    }

    /** How many buttons the controller shows. */
    public int currentConfig() {
        return buttonSlots;
    }

    /** The commands in both sets. */
    public Player.Commands intersectStates(Player.Commands a, Player.Commands b) {
        Player.Commands.Builder builder = new Player.Commands.Builder();
        for (int i = 0; i < a.size(); i++) {
            if (b.contains(a.get(i))) {
                builder.add(a.get(i));
            }
        }
        return builder.build();
    }

    /** The session's button preferences (or its custom layout when it has none) the controller may use. */
    public static ImmutableList<CommandButton> resolveList(ImmutableList<CommandButton> preferences, ImmutableList<CommandButton> layout,
                                                          SessionCommands sessionCommands, Player.Commands commands, Bundle extras) {
        ImmutableList<CommandButton> source = preferences.isEmpty() ? layout : preferences;
        ImmutableList.Builder<CommandButton> result = ImmutableList.builder();
        for (CommandButton button : source) {
            if (isAvailable(button, sessionCommands, commands)) {
                result.add(button);
            }
        }
        return result.build();
    }

    /** The enabled buttons of the resolved list, at most maxButtons of them. */
    public static ImmutableList<CommandButton> buildExtendedList(ImmutableList<CommandButton> primary, ImmutableList<CommandButton> layout,
                                                                Bundle extras, SessionCommands sessionCommands, Player.Commands commands, int maxButtons) {
        ImmutableList.Builder<CommandButton> result = ImmutableList.builder();
        int count = 0;
        for (CommandButton button : primary) {
            if (button.isEnabled && count < maxButtons) {
                result.add(button);
                count++;
            }
        }
        return result.build();
    }

    private static boolean isAvailable(CommandButton button, SessionCommands sessionCommands, Player.Commands commands) {
        if (button.sessionCommand != null) {
            return sessionCommands.contains(button.sessionCommand);
        }
        return button.playerCommand != Player.COMMAND_INVALID && commands.contains(button.playerCommand);
    }

    /** The controller side the state belongs to: its application thread's handler and its listener. */
    public static final class Link {
        public final Handler handler;
        public final Callback callback;

        public Link(Handler handler, Callback callback) {
            this.handler = handler;
            this.callback = callback;
        }
    }

    /** Told when the controller's resolved buttons changed. */
    public interface Callback {
        void onListChanged();
    }

    /** The custom commands the session granted (none while disconnected), for ActionTask 13. */
    public CommandSet availableCommands() {
        CommandSet set = new CommandSet();
        for (androidx.media3.session.SessionCommand command : sessionCommands.commands) {
            if (command.commandCode == androidx.media3.session.SessionCommand.COMMAND_CODE_CUSTOM) {
                set.commands.items.add(new CustomCommand(command.customAction, command.customExtras));
            }
        }
        return set;
    }

    /** Sends a custom command: granted ones succeed (0), others fail as not supported (-6). */
    public com.google.common.util.concurrent.ListenableFuture sendCustomCommand(CustomCommand command, Bundle extras) {
        boolean granted = false;
        for (androidx.media3.session.SessionCommand known : sessionCommands.commands) {
            granted |= command.action.equals(known.customAction);
        }
        return com.google.common.util.concurrent.Futures.immediateFuture(new CommandResult(granted ? 0 : -6));
    }

    /** Masked operations not yet confirmed by the session, and the session's last position. */
    public final java.util.ArrayList<Integer> pendingMasks = new java.util.ArrayList<>();
    public PositionInfo positionInfo = new PositionInfo();
}
