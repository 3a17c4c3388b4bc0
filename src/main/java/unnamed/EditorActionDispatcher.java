/*
 * Sends the panel's chat message when the keyboard reports send or done, or when an Enter key
 * press comes in.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The chat field of the watch-party panel: the keyboard's send or done action (or Enter) sends.
 */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final WatchPartyDialogFragment fragment;
    public final int code;

    public EditorActionDispatcher(WatchPartyDialogFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only Enter's key-down counts, so the matching key-up of the same press does not send a
        // second time.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        // Returning false leaves other actions to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE && !enter) return false;
        fragment.sendMessage();
        return true;
    }
}
