package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The values captured for one view at the start or end of a transition, and the transitions that
 * captured them.
 */
public class TransitionInfo {
    public View view;
    public final Map<String, Object> values = new HashMap<>();
    public final ArrayList<BaseTransition> targetedTransitions = new ArrayList<>();

    public TransitionInfo(View view) {
        this.view = view;
    }
}
