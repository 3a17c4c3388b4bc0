/*
 * A dismiss listener that writes false into one of two boolean flags on a WatchPartyActivity. It
 * holds only the activity and a selector.
 */
package unnamed;

import android.content.DialogInterface;

import com.tornerix.android.tv.watchparty.WatchPartyActivity;

/**
 * Selector 0 clears accountPromptShown when its dialog is closed. Every other value clears
 * sourceMissingShown.
 */
public final class WatchPartyCancelListener implements DialogInterface.OnDismissListener {
    /**
     * Fixed at construction, so a given listener always resets the same flag.
     */
    public final int flagSelector;
    public final WatchPartyActivity activity;

    public WatchPartyCancelListener(WatchPartyActivity watchPartyActivity, int i) {
        this.flagSelector = i;
        this.activity = watchPartyActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, and writing false again changes nothing, so repeated dismissals
        // leave the same result.
        int i = this.flagSelector;
        WatchPartyActivity watchPartyActivity = this.activity;
        switch (i) {
            case 0:
                watchPartyActivity.accountPromptShown = false;
                return;
            default:
                watchPartyActivity.sourceMissingShown = false;
                return;
        }
    }
}
