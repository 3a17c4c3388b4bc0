/*
 * Click listener that serves two buttons of the cloud screen, selected by state. State 0 closes
 * the activity; any other value refreshes the cloud fragment's summary, shows progress on its
 * status view and shows a toast.
 */
package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.CloudActivity;

public final class CloudClickListener implements View.OnClickListener {

    public final int state;
    public final CloudActivity activity;

    public CloudClickListener(CloudActivity activity, int state) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (state) {
            case 0:
                activity.finish();
                break;
            default:
                CloudFragment fragment = activity.loginFragment;
                // If the fragment or its binding is absent, the click does nothing, and no
                // progress or toast appears.
                if (fragment == null || fragment.binding == null) break;
                fragment.refreshSummary();
                ProgressHelper.showProgress(fragment.binding.statusCard);
                MediaSecret.showToast(R.string.cloud_status_refreshed);
                break;
        }
    }
}
