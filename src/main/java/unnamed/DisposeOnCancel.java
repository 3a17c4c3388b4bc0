/*
 * Adapts a DisposableHandle to a Function1 callback: invoking it with any cause, null included,
 * disposes the handle and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

public final class DisposeOnCancel implements Function1<Throwable, Unit> {
    public final DisposableHandle source;
    public DisposeOnCancel(DisposableHandle source) {
        this.source = source;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        this.source.dispose();
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "DisposeOnCancel[" + this.source + "]";
    }
}
