/*
 * Holds references only: every field is final and set once in the constructor, so the fragment
 * reads its views without repeated lookups and no field changes after binding. The fields of one
 * drive card share a name prefix and the same nine suffixes, so code written for one drive can be
 * pointed at another prefix's fields. The summary views and accountList belong to no card group.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of fragment_cloud (CloudFragment): the status summary card, the five fixed drive
 * cards (status, updated line, cookie preview, login button, action row with copy/refresh/clear)
 * and the account list, under the layout's view ids.
 */
public final class FragmentCloudBinding implements ViewBinding {
    /**
     * Outermost view and what getRoot returns; as a NestedScrollView it scrolls its content
     * vertically.
     */
    public final NestedScrollView root;
    /**
     * The only list view here; its rows come from whatever adapter is set on it, so account
     * entries have no fields of their own.
     */
    public final RecyclerView accountList;
    /**
     * Start of one drive card's nine fields: two LinearLayoutCompat, four MaterialButton and three
     * MaterialTextView, with the suffixes always in this alphabetical order.
     */
    public final LinearLayoutCompat aliyunActionRow;
    public final LinearLayoutCompat aliyunCard;
    /**
     * Clear, copy, login and refresh share the type MaterialButton, so a swapped constructor
     * argument still compiles and binds the wrong button.
     */
    public final MaterialButton aliyunClear;
    public final MaterialButton aliyunCopy;
    public final MaterialButton aliyunLogin;
    /**
     * Preview, status and updated are all MaterialTextView, so the same silent swap can happen
     * with them.
     */
    public final MaterialTextView aliyunPreview;
    public final MaterialButton aliyunRefresh;
    public final MaterialTextView aliyunStatus;
    public final MaterialTextView aliyunUpdated;
    /**
     * Second card, with the same nine suffixes and types as the group above; code for one card's
     * fields carries over by changing the prefix.
     */
    public final LinearLayoutCompat baiduActionRow;
    public final LinearLayoutCompat baiduCard;
    public final MaterialButton baiduClear;
    public final MaterialButton baiduCopy;
    public final MaterialButton baiduLogin;
    public final MaterialTextView baiduPreview;
    public final MaterialButton baiduRefresh;
    public final MaterialTextView baiduStatus;
    public final MaterialTextView baiduUpdated;
    /**
     * Third card group, with the same types and order as above.
     */
    public final LinearLayoutCompat p115ActionRow;
    public final LinearLayoutCompat p115Card;
    public final MaterialButton p115Clear;
    public final MaterialButton p115Copy;
    public final MaterialButton p115Login;
    public final MaterialTextView p115Preview;
    public final MaterialButton p115Refresh;
    public final MaterialTextView p115Status;
    public final MaterialTextView p115Updated;
    /**
     * Fourth card group, in the same shape again.
     */
    public final LinearLayoutCompat quarkActionRow;
    public final LinearLayoutCompat quarkCard;
    public final MaterialButton quarkClear;
    public final MaterialButton quarkCopy;
    public final MaterialButton quarkLogin;
    public final MaterialTextView quarkPreview;
    public final MaterialButton quarkRefresh;
    public final MaterialTextView quarkStatus;
    public final MaterialTextView quarkUpdated;
    /**
     * Summary group, not a drive card: statusCard with a badge, description, login button and
     * title, placed between the fourth and fifth card fields only by alphabetical order.
     */
    public final LinearLayoutCompat statusCard;
    public final MaterialTextView summaryBadge;
    public final MaterialTextView summaryDesc;
    /**
     * summaryLogin belongs to no card group, even though it shares the Login suffix.
     */
    public final MaterialButton summaryLogin;
    public final MaterialTextView summaryTitle;
    /**
     * Fifth and last card, in the same shape as the others.
     */
    public final LinearLayoutCompat ucActionRow;
    public final LinearLayoutCompat ucCard;
    public final MaterialButton ucClear;
    public final MaterialButton ucCopy;
    public final MaterialButton ucLogin;
    public final MaterialTextView ucPreview;
    public final MaterialButton ucRefresh;
    public final MaterialTextView ucStatus;
    /**
     * Last field, parameter and assignment; a view added to the layout needs all three, kept in
     * their alphabetical place.
     */
    public final MaterialTextView ucUpdated;

    /** Views in alphabetical order of their ids, after the root. */
    public FragmentCloudBinding(NestedScrollView root, RecyclerView accountList,
            LinearLayoutCompat aliyunActionRow, LinearLayoutCompat aliyunCard,
            MaterialButton aliyunClear, MaterialButton aliyunCopy, MaterialButton aliyunLogin,
            MaterialTextView aliyunPreview, MaterialButton aliyunRefresh,
            MaterialTextView aliyunStatus, MaterialTextView aliyunUpdated,
            LinearLayoutCompat baiduActionRow, LinearLayoutCompat baiduCard,
            MaterialButton baiduClear, MaterialButton baiduCopy, MaterialButton baiduLogin,
            MaterialTextView baiduPreview, MaterialButton baiduRefresh,
            MaterialTextView baiduStatus, MaterialTextView baiduUpdated,
            LinearLayoutCompat p115ActionRow, LinearLayoutCompat p115Card, MaterialButton p115Clear,
            MaterialButton p115Copy, MaterialButton p115Login, MaterialTextView p115Preview,
            MaterialButton p115Refresh, MaterialTextView p115Status, MaterialTextView p115Updated,
            LinearLayoutCompat quarkActionRow, LinearLayoutCompat quarkCard,
            MaterialButton quarkClear, MaterialButton quarkCopy, MaterialButton quarkLogin,
            MaterialTextView quarkPreview, MaterialButton quarkRefresh,
            MaterialTextView quarkStatus, MaterialTextView quarkUpdated,
            LinearLayoutCompat statusCard, MaterialTextView summaryBadge,
            MaterialTextView summaryDesc, MaterialButton summaryLogin,
            MaterialTextView summaryTitle, LinearLayoutCompat ucActionRow,
            LinearLayoutCompat ucCard, MaterialButton ucClear, MaterialButton ucCopy,
            MaterialButton ucLogin, MaterialTextView ucPreview, MaterialButton ucRefresh,
            MaterialTextView ucStatus, MaterialTextView ucUpdated) {
        // Stores each argument as given, with no null check, so a wrong or missing view only shows
        // when its field is first used.
        this.root = root;
        this.accountList = accountList;
        this.aliyunActionRow = aliyunActionRow;
        this.aliyunCard = aliyunCard;
        this.aliyunClear = aliyunClear;
        this.aliyunCopy = aliyunCopy;
        this.aliyunLogin = aliyunLogin;
        this.aliyunPreview = aliyunPreview;
        this.aliyunRefresh = aliyunRefresh;
        this.aliyunStatus = aliyunStatus;
        this.aliyunUpdated = aliyunUpdated;
        this.baiduActionRow = baiduActionRow;
        this.baiduCard = baiduCard;
        this.baiduClear = baiduClear;
        this.baiduCopy = baiduCopy;
        this.baiduLogin = baiduLogin;
        this.baiduPreview = baiduPreview;
        this.baiduRefresh = baiduRefresh;
        this.baiduStatus = baiduStatus;
        this.baiduUpdated = baiduUpdated;
        this.p115ActionRow = p115ActionRow;
        this.p115Card = p115Card;
        this.p115Clear = p115Clear;
        this.p115Copy = p115Copy;
        this.p115Login = p115Login;
        this.p115Preview = p115Preview;
        this.p115Refresh = p115Refresh;
        this.p115Status = p115Status;
        this.p115Updated = p115Updated;
        this.quarkActionRow = quarkActionRow;
        this.quarkCard = quarkCard;
        this.quarkClear = quarkClear;
        this.quarkCopy = quarkCopy;
        this.quarkLogin = quarkLogin;
        this.quarkPreview = quarkPreview;
        this.quarkRefresh = quarkRefresh;
        this.quarkStatus = quarkStatus;
        this.quarkUpdated = quarkUpdated;
        this.statusCard = statusCard;
        this.summaryBadge = summaryBadge;
        this.summaryDesc = summaryDesc;
        this.summaryLogin = summaryLogin;
        this.summaryTitle = summaryTitle;
        this.ucActionRow = ucActionRow;
        this.ucCard = ucCard;
        this.ucClear = ucClear;
        this.ucCopy = ucCopy;
        this.ucLogin = ucLogin;
        this.ucPreview = ucPreview;
        this.ucRefresh = ucRefresh;
        this.ucStatus = ucStatus;
        this.ucUpdated = ucUpdated;
    }

    @Override
    public View getRoot() {
        // Returns the scroll view itself, not a card inside it.
        return root;
    }
}
