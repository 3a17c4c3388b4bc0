package unnamed;

import java.util.ArrayList;

public final class ViewDetachListener extends NoOpPlayerListener {

    /**
     * Removes the view from the scene root's list, then unregisters itself so later detaches are
     * ignored.
     */
    @Override
    public void onViewDetached(SceneChange view) {
        ((ArrayList) viewGroups.get(owner.sceneRoot)).remove(view);
        view.removeListener(this);
    }


    public final SceneTracker owner;
    public final CompactMap viewGroups;

    public ViewDetachListener(SceneTracker owner, CompactMap map) {
        this.owner = owner;
        this.viewGroups = map;
    }

}
