package unnamed;

import android.view.ViewGroup;

/** Follows the transitions running in one scene root. */
public final class SceneTracker {
    public final ViewGroup sceneRoot;

    public SceneTracker(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }
}
