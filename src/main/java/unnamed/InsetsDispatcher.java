package unnamed;

import androidx.core.graphics.Insets;

import java.util.ArrayList;

/**
 * Remembers the last system-bar/cutout/IME insets and their stable form, and the groups of
 * callbacks to tell when they change.
 */
public final class InsetsDispatcher {
    public final ArrayList groups = new ArrayList();
    public Insets insets = Insets.NONE;
    public Insets stableInsets = Insets.NONE;
}
