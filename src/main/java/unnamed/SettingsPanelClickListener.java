/*
 * Click listener for a SettingsPanel whose action is chosen by a mode fixed at construction: it
 * opens a SourceManageActivity, opens a LiveActivity, or toggles the panel's expanded state.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

public final class SettingsPanelClickListener implements View.OnClickListener {
    public final int mode;
    public final SettingsPanel owner;

    public SettingsPanelClickListener(SettingsPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        switch (mode) {
            case 0:
                // Opens the source screen from the panel's host with argument 1.
                SourceManageActivity.start2(this.owner.requireHost(), 1);
                break;
            case 1:
                // Opens the live screen from the panel's host.
                LiveActivity.start(this.owner.requireHost());
                break;
            default:
                // Any other mode flips the expanded flag through setExpanded.
                SettingsPanel settingsPanel = this.owner;
                z = !settingsPanel.expanded;
                settingsPanel.setExpanded(z);
                break;
        }
    }
}
