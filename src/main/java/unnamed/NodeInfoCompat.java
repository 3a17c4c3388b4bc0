package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * An accessibility node as BaseAccessDelegate hands it on: the compat wrapper plus the platform
 * node it wraps (info).
 */
public final class NodeInfoCompat extends AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public NodeInfoCompat(AccessibilityNodeInfoCompat compat) {
        super(compat.unwrap());
        this.info = compat.unwrap();
    }
}
