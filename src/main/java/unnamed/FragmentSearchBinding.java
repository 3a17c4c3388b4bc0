/*
 * Holds the 29 views of the search screen's layout as final fields, set once by the constructor
 * and read directly by the screen's code. It does no inflation or lookups itself, and getRoot
 * hands back the outer FrameLayout as the ViewBinding contract asks.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;

/** View binding of fragment_search: the keyword bar, suggestion panel and result panel. */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * The outermost view. getRoot returns it, so whatever FrameLayout the constructor receives
     * becomes the view the binding stands for.
     */
    public final FrameLayout root;
    public final AppCompatImageView back;
    public final MaterialTextView cancel;
    /**
     * The only field typed as the project's CustomRecyclerView. The other lists here are plain
     * RecyclerView, so code calling CustomRecyclerView methods through collect would not compile
     * against them.
     */
    public final CustomRecyclerView collect;
    public final LinearLayoutCompat collectBar;
    public final AppCompatImageView collectToggle;
    public final AppCompatImageView display;
    public final LinearLayoutCompat historyBlock;
    public final AppCompatImageView historyClear;
    public final AppCompatEditText keyword;
    public final RecyclerView recordRecycler;
    public final RecyclerView recycler;
    public final AppCompatImageView reset;
    public final LinearLayoutCompat resultPanel;
    public final LinearLayoutCompat searchBar;
    public final MaterialTextView searchBtn;
    public final LinearLayoutCompat searchEmpty;
    public final MaterialButton searchEmptyAction;
    public final MaterialTextView searchEmptyDesc;
    public final MaterialTextView searchEmptyTitle;
    public final MaterialTextView searchStatus;
    public final AppCompatImageView site;
    public final RecyclerView siteNav;
    /**
     * Typed as plain View, so the constructor accepts any kind of view for this slot.
     */
    public final View siteNavDivider;
    public final NestedScrollView suggestPanel;
    public final LinearLayoutCompat titleBlock;
    public final LinearLayoutCompat topBar;
    public final MaterialTextView word;
    public final RecyclerView wordRecycler;

    /**
     * Arguments are positional and follow the field order. Several share a type (four
     * RecyclerView, six MaterialTextView, six AppCompatImageView, seven LinearLayoutCompat), so
     * swapping two of the same type still compiles but wires the wrong view to a field. No
     * argument is checked for null.
     */
    public FragmentSearchBinding(FrameLayout root, AppCompatImageView back, MaterialTextView cancel,
            CustomRecyclerView collect, LinearLayoutCompat collectBar,
            AppCompatImageView collectToggle, AppCompatImageView display,
            LinearLayoutCompat historyBlock, AppCompatImageView historyClear,
            AppCompatEditText keyword, RecyclerView recordRecycler, RecyclerView recycler,
            AppCompatImageView reset, LinearLayoutCompat resultPanel, LinearLayoutCompat searchBar,
            MaterialTextView searchBtn, LinearLayoutCompat searchEmpty,
            MaterialButton searchEmptyAction, MaterialTextView searchEmptyDesc,
            MaterialTextView searchEmptyTitle, MaterialTextView searchStatus,
            AppCompatImageView site, RecyclerView siteNav, View siteNavDivider,
            NestedScrollView suggestPanel, LinearLayoutCompat titleBlock, LinearLayoutCompat topBar,
            MaterialTextView word, RecyclerView wordRecycler) {
        // Each assignment stores the reference as given. The fields are final, so a binding never
        // changes which views it points at once construction ends.
        this.root = root;
        this.back = back;
        this.cancel = cancel;
        this.collect = collect;
        this.collectBar = collectBar;
        this.collectToggle = collectToggle;
        this.display = display;
        this.historyBlock = historyBlock;
        this.historyClear = historyClear;
        this.keyword = keyword;
        this.recordRecycler = recordRecycler;
        this.recycler = recycler;
        this.reset = reset;
        this.resultPanel = resultPanel;
        this.searchBar = searchBar;
        this.searchBtn = searchBtn;
        this.searchEmpty = searchEmpty;
        this.searchEmptyAction = searchEmptyAction;
        this.searchEmptyDesc = searchEmptyDesc;
        this.searchEmptyTitle = searchEmptyTitle;
        this.searchStatus = searchStatus;
        this.site = site;
        this.siteNav = siteNav;
        this.siteNavDivider = siteNavDivider;
        this.suggestPanel = suggestPanel;
        this.titleBlock = titleBlock;
        this.topBar = topBar;
        this.word = word;
        this.wordRecycler = wordRecycler;
    }

    @Override
    public View getRoot() {
        // Returns the same root reference on every call and never a new view.
        return root;
    }
}
