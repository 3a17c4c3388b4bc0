/*
 * Wraps a Glide Resource so that recycling can be held back while the wrapper is locked, and
 * reuses wrapper objects through a thread-safe pool of up to 20. Size, class and value calls pass
 * straight through to the wrapped resource.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

public final class LockableResource implements Resource, FactoryPools.Poolable {
    public static final Pools.Pool pool = FactoryPools.threadSafe(20, LockableResource::new);
    public final StateVerifier stateVerifier = StateVerifier.newInstance();
    public boolean locked;
    public Resource resource;
    public boolean recycleRequested;

    @Override
    public final Class getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public final Object get() {
        return resource.get();
    }

    @Override
    public final int getSize() {
        return resource.getSize();
    }

    @Override
    public final synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        // The request is remembered even when locked, so unlock can finish it later.
        recycleRequested = true;
        if (locked) return;
        resource.recycle();
        // Clearing the reference before the wrapper goes back to the pool keeps it from holding
        // the old resource.
        resource = null;
        pool.release(this);
    }

    @Override
    public final StateVerifier getVerifier() {
        return stateVerifier;
    }

    public final synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!locked) throw new IllegalStateException("Already unlocked");
        locked = false;
        // Completes a recycle that arrived while locked; recycle synchronizes on the same object
        // and Java locks are reentrant, so the nested call doesn't block.
        if (recycleRequested) recycle();
    }
}
