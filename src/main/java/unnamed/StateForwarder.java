/*
 * Carries one Player.Commands value either to a remote session or into a controller. In the
 * controller it becomes the requested state and is intersected with the base state. When that
 * merged result changes, it triggers a rebuild of the controller's primary and extended lists.
 * List changes are reported on the controller handler's looper.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import com.google.common.collect.ImmutableList;

import android.os.Looper;
import android.os.RemoteException;

import java.util.Objects;

public final class StateForwarder implements RemoteTask, ControllerTask {
    public final Player.Commands state;

    public StateForwarder(final Player.Commands state) {
        this.state = state;
    }

    @Override
    public void sendState(final RemoteSession session, final int n) throws RemoteException {
        // The index n is passed through unchanged with the stored commands.
        session.updateState(n, this.state);
    }

    @Override
    public void run(final ControllerImpl value) {
        final ControllerImpl.Link controller = value.controller;
        // Nothing happens when disconnected or when the same commands were already requested, so a
        // repeated forward is a no-op.
        if (value.isConnected() && !Objects.equals(value.requestedState, this.state)) {
            value.requestedState = this.state;
            final Player.Commands previousMerged = value.mergedState;
            // The merged commands are the intersection of baseState and the new request; only a
            // change to that intersection rebuilds the lists and sends event 13 to listeners.
            final boolean mergedChanged = !(value.mergedState = value.intersectStates(value.baseState, this.state)).equals(previousMerged);
            boolean primaryChanged;
            boolean extendedChanged;
            if (mergedChanged) {
                final ImmutableList previousPrimary = value.primaryList;
                final ImmutableList previousExtended = value.extendedList;
                // The extended list is built from the freshly resolved primary list, so the
                // primary list must be assigned first.
                value.extendedList = ControllerImpl.buildExtendedList(value.primaryList = ControllerImpl.resolveList(value.preferenceSource, value.layoutSource, value.sessionCommands, value.mergedState, value.sessionExtras), value.layoutSource, value.sessionExtras, value.sessionCommands, value.mergedState, value.currentConfig());
                primaryChanged = !value.primaryList.equals(previousPrimary);
                extendedChanged = !value.extendedList.equals(previousExtended);
                value.listeners.sendEvent(13, new ControllerEvent(value, 1));
            }
            else {
                primaryChanged = false;
                extendedChanged = false;
            }
            // Both branches assert they run on the controller handler's looper; an extended change
            // only null-checks the callback through getClass, while a primary change calls
            // onListChanged.
            if (extendedChanged) {
                controller.getClass();
                Assertions.checkState(Looper.myLooper() == controller.handler.getLooper());
                controller.callback.getClass();
            }
            if (primaryChanged) {
                controller.getClass();
                Assertions.checkState(Looper.myLooper() == controller.handler.getLooper());
                controller.callback.onListChanged();
            }
        }
    }
}
