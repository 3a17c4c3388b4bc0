/*
 * Holds the update-notice screen's views for its activity: a back button, the layout meant for the
 * notices, a ProgressLayout for the loading state and a refresh text. The constructor sets them
 * all once, and getRoot returns the outer layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_update_notice: the notice list with its loading state and refresh. */
public final class ActivityUpdateNoticeBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    /**
     * A plain LinearLayoutCompat rather than a recycling list view.
     */
    public final LinearLayoutCompat noticeList;
    public final ProgressLayout progressLayout;
    public final MaterialTextView refresh;

    /**
     * Stores the views unchanged.
     */
    public ActivityUpdateNoticeBinding(LinearLayoutCompat root, AppCompatImageView back,
            LinearLayoutCompat noticeList, ProgressLayout progressLayout,
            MaterialTextView refresh) {
        this.root = root;
        this.back = back;
        this.noticeList = noticeList;
        this.progressLayout = progressLayout;
        this.refresh = refresh;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
