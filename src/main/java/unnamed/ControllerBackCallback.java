package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press while a player's controls show (ContactAuthorBinding kind 3): runs the task in first
 * (hide the controls). ControllerListener fills first and enables it; the other slots stay clear.
 */
public final class ControllerBackCallback extends OnBackPressedCallback {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /** kind is the merged class's code at the call site (13); it selects nothing else here. */
    public ControllerBackCallback(int kind) {
        super(true);
    }

    @Override
    public void handleOnBackPressed() {
        if (first != null) ((Runnable) first).run();
    }
}
