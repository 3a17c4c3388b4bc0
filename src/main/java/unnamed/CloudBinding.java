/*
 * Holds the cloud-drive screen's root layout, its back icon and its refresh text, so the activity
 * reaches them as fields; getRoot hands the root layout to whoever sets the content view.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_cloud: the cloud-drive screen's bar around its fragment. */
public final class CloudBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    public final MaterialTextView refresh;

    public CloudBinding(LinearLayoutCompat root, AppCompatImageView back,
            MaterialTextView refresh) {
        this.root = root;
        this.back = back;
        this.refresh = refresh;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
