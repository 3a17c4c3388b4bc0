/*
 * Serves the platform's accessibility queries for virtual views by delegating each to a
 * PlayerHelper and unwrapping the compat node it returns into the platform node the framework
 * expects.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Platform accessibility node provider that asks a PlayerHelper for its virtual nodes. */
public class NodeProviderBase extends AccessibilityNodeProvider {
    public final PlayerHelper helper;

    public NodeProviderBase(PlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null from the helper passes through as null, which tells the framework there is no
        // node for that virtual id.
        AccessibilityNodeInfoCompat info = helper.getSubtitleRenderer(virtualViewId);
        return info == null ? null : info.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The helper's boolean is returned unchanged as whether the action was handled.
        return helper.handleExtras(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat info = helper.getUnusedRenderer(focus);
        return info == null ? null : info.unwrap();
    }
}
