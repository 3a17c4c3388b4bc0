package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * An accessibility delegate whose subclasses fill nodes and handle actions: delegate is the
 * platform's default behaviour, node info arrives as a NodeInfoCompat and actions at
 * onPerformAccessibilityAction.
 */
public abstract class BaseAccessDelegate extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

    public abstract void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoCompat);

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        onInitializeAccessibilityNodeInfo(view, new NodeInfoCompat(info));
    }

    public boolean onPerformAccessibilityAction(View view, int action, Bundle arguments) {
        return super.performAccessibilityAction(view, action, arguments);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        return onPerformAccessibilityAction(view, action, arguments);
    }
}
