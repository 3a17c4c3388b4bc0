/*
 * Holds the views of one list item: a LinearLayoutCompat root, three text views and an icon. The
 * two constructors take the same five views with subtitle and icon in swapped order. variant
 * records which order was used: 0 when icon comes before subtitle, 1 when it comes after. Either
 * way every field ends up holding the view of its own role, and getRoot returns root for both
 * variants.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView detail;
    public final MaterialTextView subtitle;
    public final MaterialTextView title;
    public final int variant;

    public ListItemBinding(LinearLayoutCompat root, MaterialTextView title, AppCompatImageView icon, MaterialTextView subtitle, MaterialTextView detail) {
        variant = 0;
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    public ListItemBinding(LinearLayoutCompat root, MaterialTextView title, MaterialTextView subtitle, AppCompatImageView icon, MaterialTextView detail) {
        variant = 1;
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.detail = detail;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    public final AppCompatImageView icon;
}
