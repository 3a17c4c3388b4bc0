package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.FlagSet;

/**
 * Handler callback of a {@link ListenerDispatcher} (kind 1): message 1 gives each listener that
 * got events since its last call one iteration-finished call with the codes of those events,
 * stopping early when another message 1 is already queued.
 */
public final class MessageCallback implements Handler.Callback {
    public final Object owner;
    public final int kind;

    public MessageCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ListenerDispatcher dispatcher = (ListenerDispatcher) owner;
        for (Object item : dispatcher.listeners) {
            ListenerHolder holder = (ListenerHolder) item;
            if (!holder.released && holder.pending) {
                FlagSet flags = holder.flagsBuilder.build();
                holder.flagsBuilder = new FlagSet.Builder();
                holder.pending = false;
                dispatcher.listener.invoke(holder.listener, flags);
            }
            if (dispatcher.messenger.hasMessages(1)) {
                break;
            }
        }
        return true;
    }
}
