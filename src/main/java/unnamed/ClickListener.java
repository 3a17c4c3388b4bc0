package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;

/**
 * Small clicks chosen by mode: 0 closes a dialog (or an activity), 1 runs a Runnable (or reloads
 * the notice list), 2 opens the cloud login of the first drive not logged in, 5 closes the screen;
 * built with a provider it copies that drive's cookie.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final Object provider;
    public final int mode;

    public ClickListener(Object target, int mode) {
        this.target = target;
        this.provider = null;
        this.mode = mode;
    }

    public ClickListener(CloudFragment fragment, CloudProvider provider) {
        this.target = fragment;
        this.provider = provider;
        this.mode = 3;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                if (target instanceof Dialog) ((Dialog) target).dismiss();
                else ((Activity) target).finish();
                return;
            case 1:
                if (target instanceof UpdateNoticeActivity) ((UpdateNoticeActivity) target).onInitialize(null);
                else ((Runnable) target).run();
                return;
            case 2: {
                CloudFragment fragment = (CloudFragment) target;
                CloudProvider next = CloudProvider.values()[0];
                for (CloudProvider item : CloudProvider.values()) {
                    if (!CloudAccount.forProvider(item).isLoggedIn()) {
                        next = item;
                        break;
                    }
                }
                fragment.openLogin(next);
                return;
            }
            case 3:
                CloudFragment.copyCookie((CloudProvider) provider);
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
