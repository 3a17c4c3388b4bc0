/*
 * Holds the contact screen's views for its activity, each passed in once and kept in a public
 * final. Each reward QR image is paired by name with a pending text view. getRoot hands back the
 * NestedScrollView given as the root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_contact_author: the QQ and WeChat rows and the two reward QR codes. */
public final class ActivityContactAuthorBinding implements ViewBinding {
    public final NestedScrollView root;
    public final AppCompatImageView back;
    public final LinearLayoutCompat qqRow;
    public final TextView rewardAlipayPending;
    public final ImageView rewardAlipayQr;
    public final TextView rewardWechatPending;
    public final ImageView rewardWechatQr;
    public final LinearLayoutCompat wechatRow;

    /**
     * Assigns each argument unchanged; nothing here is created or validated.
     */
    public ActivityContactAuthorBinding(NestedScrollView root, AppCompatImageView back, LinearLayoutCompat qqRow,
            TextView rewardAlipayPending, ImageView rewardAlipayQr, TextView rewardWechatPending,
            ImageView rewardWechatQr, LinearLayoutCompat wechatRow) {
        this.root = root;
        this.back = back;
        this.qqRow = qqRow;
        this.rewardAlipayPending = rewardAlipayPending;
        this.rewardAlipayQr = rewardAlipayQr;
        this.rewardWechatPending = rewardWechatPending;
        this.rewardWechatQr = rewardWechatQr;
        this.wechatRow = wechatRow;
    }

    /**
     * Returns the scroll view passed to the constructor as root.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
