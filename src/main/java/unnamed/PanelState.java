package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One menu panel of a window: its feature id, its menu and whether it is showing. */
public final class PanelState {
    public final int featureId;
    public MenuBuilder menu;
    public boolean isOpen;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
