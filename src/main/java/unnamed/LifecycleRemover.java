/*
 * A Glide LifecycleListener that acts only on destroy: start and stop do nothing, and destroy
 * removes this lifecycle's entry from the retriever's map.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashMap;

/** Drops the retriever's request manager of a lifecycle once that lifecycle is destroyed. */
public final class LifecycleRemover implements LifecycleListener {
    public final MediaSecret retriever;
    public final Lifecycle lifecycle;

    public LifecycleRemover(MediaSecret retriever, Lifecycle lifecycle) {
        this.retriever = retriever;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * retriever.first must be a HashMap keyed by Lifecycle; anything else fails the cast.
     */
    @Override
    public void onDestroy() {
        ((HashMap) retriever.first).remove(lifecycle);
    }
}
