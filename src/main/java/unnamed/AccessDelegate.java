/*
 * Builds accessibility node info, fills in events and performs actions for one of two hosts,
 * chosen by kind. Kind 0 treats the callback as a BottomSheetDialog, and the other paths treat it
 * as a ViewPager. Each path lets the base class fill in the defaults first and then adds the
 * host's own state, so the actions set up in onInitializeAccessibilityNodeInfo are the same ones
 * onPerformAccessibilityAction handles.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AccessDelegate extends BaseAccessDelegate {
    /**
     * Selects the host type; every cast of callback below depends on it matching the object given
     * to the constructor.
     */
    public final int kind;
    public final KeyEvent.Callback callback;

    public AccessDelegate(KeyEvent.Callback viewPager, int i) {
        this.kind = i;
        this.callback = viewPager;
    }

    @Override // unnamed.BaseAccessDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat nodeInfoCompat) {
        PagerAdapter pagerAdapter;
        switch (this.kind) {
            case 0:
                BottomSheetDialog dialog = (BottomSheetDialog) this.callback;
                this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.info);
                // Action 1048576 is offered only while the behavior is hideable, the same
                // condition under which onPerformAccessibilityAction cancels the dialog.
                if (dialog.getBehavior().isHideable()) {
                    nodeInfoCompat.addAction(1048576);
                    nodeInfoCompat.info.setDismissable(true);
                    break;
                } else {
                    nodeInfoCompat.info.setDismissable(false);
                    break;
                }
            default:
                ViewPager pagerView = (ViewPager) this.callback;
                this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.info);
                nodeInfoCompat.setClassName(ViewPager.class.getName());
                // Scrollable only with an adapter holding more than one page; no adapter, or a
                // count of 0 or 1, gives false.
                nodeInfoCompat.setScrollable(((pagerAdapter = pagerView.getAdapter()) == null || pagerAdapter.getCount() <= 1) ? false : true);
                // Both directions are checked separately, so a middle page gets both actions and
                // an end page gets only one.
                if (pagerView.canScrollHorizontally(1)) {
                    nodeInfoCompat.addAction(4096);
                }
                if (pagerView.canScrollHorizontally(-1)) {
                    nodeInfoCompat.addAction(8192);
                    break;
                }
                break;
        }
    }

    @Override // unnamed.BaseAccessDelegate
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            // Only kind 1 adds pager details; every other kind, the dialog included, keeps the
            // base event as it is.
            case 1:
                ViewPager pagerView = (ViewPager) this.callback;
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName(ViewPager.class.getName());
                PagerAdapter pagerAdapter = pagerView.getAdapter();
                accessibilityEvent.setScrollable(pagerAdapter != null && pagerAdapter.getCount() > 1);
                // Only for event type 4096 with an adapter present: on page 2 of 5 it reports item
                // count 5, from 2 and to 2.
                if (accessibilityEvent.getEventType() == 4096 && pagerView.getAdapter() != null) {
                    accessibilityEvent.setItemCount(pagerView.getAdapter().getCount());
                    accessibilityEvent.setFromIndex(pagerView.getCurrentItem());
                    accessibilityEvent.setToIndex(pagerView.getCurrentItem());
                    break;
                }
                break;
            default:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                break;
        }
    }

    @Override // unnamed.BaseAccessDelegate
    public final boolean onPerformAccessibilityAction(View view, int i, Bundle bundle) {
        switch (this.kind) {
            case 0:
                BottomSheetDialog dialog = (BottomSheetDialog) this.callback;
                // Checking isHideable again means the sheet is not cancelled if it became
                // non-hideable after the node was built; any other action goes to the base class.
                if (i == 1048576 && dialog.getBehavior().isHideable()) {
                    dialog.cancel();
                    return true;
                }
                return super.onPerformAccessibilityAction(view, i, bundle);
            default:
                ViewPager pagerView = (ViewPager) this.callback;
                // The base handler goes first; only when it declines does the pager step one page
                // (3 becomes 4 or 2) if it can scroll that way, otherwise false.
                if (!super.onPerformAccessibilityAction(view, i, bundle)) {
                    if (i == 4096) {
                        if (pagerView.canScrollHorizontally(1)) {
                            pagerView.setCurrentItem(pagerView.getCurrentItem() + 1);
                            return true;
                        }
                    } else {
                        if (i == 8192) {
                            if (pagerView.canScrollHorizontally(-1)) {
                                pagerView.setCurrentItem(pagerView.getCurrentItem() - 1);
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
                return true;
        }
    }
}
