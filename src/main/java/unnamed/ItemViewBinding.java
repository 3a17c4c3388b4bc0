/*
 * Keeps direct references to the views of one inflated item layout, so callers reach each view
 * without looking it up. The root linear layout is what the view-binding contract returns from
 * getRoot. Every field is final and set once in the constructor.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemViewBinding implements ViewBinding {
    /**
     * Both icons come from the last two constructor arguments, not from positions matching the
     * field order.
     */
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final LinearLayoutCompat root;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView valueView;
    public final LinearLayoutCompat detailsLayout;
    /**
     * The only editable view in the binding.
     */
    public final TextInputEditText inputField;
    public final LinearLayoutCompat rowLayout;
    public final MaterialTextView labelOne;
    public final MaterialTextView labelTwo;
    public final MaterialTextView labelThree;
    public final MaterialTextView labelFour;
    public final LinearLayoutCompat actionLayout;
    public final MaterialTextView actionText;
    /**
     * The only list view in the binding.
     */
    public final RecyclerView recyclerList;
    public final MaterialTextView footerText;
    public final LinearLayoutCompat footerLayout;
    public final MaterialTextView footerTitle;
    public final MaterialTextView footerSubtitle;
    public final MaterialTextView footerNote;
    public final LinearLayoutCompat bottomLayout;
    public final MaterialTextView bottomTitle;
    public final MaterialTextView bottomSubtitle;

    /**
     * Parameter order differs from field order. The root comes first, the text and layout views
     * follow in their field order, and icon1 and icon2 come last for leftIcon and rightIcon. A
     * caller passing views by field order would mismatch them without any compile error wherever
     * the types agree.
     */
    public ItemViewBinding(LinearLayoutCompat rootView, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView valueText, LinearLayoutCompat detailsContainer, TextInputEditText inputEdit, LinearLayoutCompat rowContainer, MaterialTextView labelView1, MaterialTextView labelView2, MaterialTextView labelView3, MaterialTextView labelView4, LinearLayoutCompat actionContainer, MaterialTextView actionView, RecyclerView recyclerView, MaterialTextView footerView, LinearLayoutCompat footerContainer, MaterialTextView footerHeader, MaterialTextView footerBody, MaterialTextView footerNote, LinearLayoutCompat bottomContainer, MaterialTextView bottomHeader, MaterialTextView bottomBody, AppCompatImageView icon1, AppCompatImageView icon2) {
        this.root = rootView;
        this.titleView = titleText;
        this.subtitleView = subtitleText;
        this.valueView = valueText;
        this.detailsLayout = detailsContainer;
        this.inputField = inputEdit;
        this.rowLayout = rowContainer;
        this.labelOne = labelView1;
        this.labelTwo = labelView2;
        this.labelThree = labelView3;
        this.labelFour = labelView4;
        this.actionLayout = actionContainer;
        this.actionText = actionView;
        this.recyclerList = recyclerView;
        this.footerText = footerView;
        this.footerLayout = footerContainer;
        this.footerTitle = footerHeader;
        this.footerSubtitle = footerBody;
        this.footerNote = footerNote;
        this.bottomLayout = bottomContainer;
        this.bottomTitle = bottomHeader;
        this.bottomSubtitle = bottomBody;
        this.leftIcon = icon1;
        this.rightIcon = icon2;
    }

    @Override
    public final View getRoot() {
        // Returns the container passed as the first constructor argument.
        return this.root;
    }
}
