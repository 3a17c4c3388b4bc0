/*
 * A Function1 bound to a receiver, whose behavior depends on mode. Mode 0 takes a Set and reads
 * the ObserverRegistry's observers into a list while holding the registry lock, then walks that
 * list after unlocking. Any other mode hands a Throwable to a FailureHandler. Both paths return
 * Unit.
 */
package unnamed;

import java.util.ArrayList;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class SetDisposer extends FunctionReference implements Function1 {
    public final int mode;

    public SetDisposer(int i, Object receiver, Class owner, String name, String signature, int arity, int flags, int mode) {
        super(i, receiver, owner, name, signature, flags);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        Object obj = this.receiver;
        switch (mode) {
            case 0: {
                ((Set) p1).getClass();
                final ObserverRegistry registry = (ObserverRegistry) obj;
                ReentrantLock reentrantLock = registry.lock;
                reentrantLock.lock();
                Iterable<Observer> iterable;
                try {
                    iterable = new ArrayList<>(registry.observers.values());
                } finally {
                    // Unlocking in finally frees the lock even if reading the observers fails, and
                    // the loop below runs without holding it.
                    reentrantLock.unlock();
                }
                for (Observer observer : iterable) {
                    observer.notifyByTableIds((Set) p1);
                }
                return unit;
            }

            default: {
                Throwable t = (Throwable) p1;
                ((FailureHandler) obj).handle(t);
                return unit;
            }
        }
    }
}
