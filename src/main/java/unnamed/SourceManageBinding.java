/*
 * Holds the views of the source manager layout as final fields, so code can reach them without
 * looking them up. getRoot hands back the outer layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_source_manage: the source list with its add and current-URL rows. */
public final class SourceManageBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView addSource;
    public final AppCompatImageView back;
    public final MaterialTextView checkCurrent;
    public final MaterialTextView copyCurrent;
    public final MaterialTextView count;
    public final MaterialTextView currentName;
    public final MaterialTextView currentStatus;
    public final MaterialTextView currentUrl;
    public final MaterialTextView empty;
    public final RecyclerView recycler;
    public final MaterialTextView reloadCurrent;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;

    /**
     * The views after root come in alphabetical order of their field names. Most are
     * MaterialTextView, so swapping two arguments still compiles and only shows up as text in the
     * wrong place.
     */
    public SourceManageBinding(LinearLayoutCompat root, MaterialTextView addSource,
            AppCompatImageView back, MaterialTextView checkCurrent, MaterialTextView copyCurrent,
            MaterialTextView count, MaterialTextView currentName, MaterialTextView currentStatus,
            MaterialTextView currentUrl, MaterialTextView empty, RecyclerView recycler,
            MaterialTextView reloadCurrent, MaterialTextView subtitle, MaterialTextView title) {
        this.root = root;
        this.addSource = addSource;
        this.back = back;
        this.checkCurrent = checkCurrent;
        this.copyCurrent = copyCurrent;
        this.count = count;
        this.currentName = currentName;
        this.currentStatus = currentStatus;
        this.currentUrl = currentUrl;
        this.empty = empty;
        this.recycler = recycler;
        this.reloadCurrent = reloadCurrent;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Meets the ViewBinding contract by returning the stored root unchanged, so repeated calls
     * give the same view.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
