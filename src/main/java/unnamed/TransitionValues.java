package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * The values captured for one side (start or end) of a transition, by view.
 */
public class TransitionValues {
    public final HashMap<View, TransitionInfo> viewValues = new HashMap<>();
}
