package unnamed;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class ViewDetachListener extends TransitionListenerAdapter {

    /**
     * Removes the ended transition from the scene root's list, then unregisters itself so later
     * ends are ignored.
     */
    @Override
    public void onTransitionEnd(Transition view) {
        ((ArrayList) viewGroups.get(owner.sceneRoot)).remove(view);
        view.removeListener(this);
    }


    public final SceneTracker owner;
    public final ArrayMap viewGroups;

    public ViewDetachListener(SceneTracker owner, ArrayMap map) {
        this.owner = owner;
        this.viewGroups = map;
    }

}
