package unnamed;

import android.os.Handler;
import android.os.Message;

/** The callback of a holder's handler: messages go to the holder's target when it handles them. */
public final class HandlerCallback implements Handler.Callback {
    public final StateHolder2 holder;
    public final int kind;

    public HandlerCallback(StateHolder2 holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        Object target = holder.second;
        return target instanceof Handler.Callback && ((Handler.Callback) target).handleMessage(message);
    }
}
