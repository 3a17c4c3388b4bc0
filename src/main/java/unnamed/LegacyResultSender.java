package unnamed;

import android.os.Bundle;

import java.util.function.BiConsumer;

/**
 * A reply sender for controllers of the same process: the reply travels as a binder in the
 * bundle (see DispatchTask2 11) and is handed to the receiver.
 */
public final class LegacyResultSender implements ResultSender {
    public BiConsumer<Integer, Bundle> receiver;

    @Override
    public void onConnected(int sequence, Bundle reply) {
        if (receiver != null) receiver.accept(sequence, reply);
    }
}
