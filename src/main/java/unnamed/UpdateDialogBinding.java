/*
 * Holds the views of the update dialog layout so code can fill in the version, notes and progress
 * and wire the two buttons without looking views up. Every view is passed to the constructor and
 * kept in a final field; getRoot hands back the root layout, which is what a dialog shows as its
 * content.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of dialog_update: the new version, its notes, the download progress and the buttons. */
public final class UpdateDialogBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView badge;
    public final MaterialButton confirm;
    public final MaterialTextView contentTitle;
    public final MaterialTextView desc;
    /**
     * A text view only; whether the update is forced is kept as a boolean in UpdateChecker.force.
     */
    public final MaterialTextView force;
    public final MaterialButton later;
    public final ProgressBar progress;
    public final MaterialTextView subtitle;
    public final MaterialTextView targetLabel;
    public final MaterialTextView title;
    public final MaterialTextView version;

    /**
     * The arguments are stored by position, so swapping two MaterialTextView arguments still
     * compiles yet puts text in the wrong view.
     */
    public UpdateDialogBinding(LinearLayoutCompat root, MaterialTextView badge,
            MaterialButton confirm, MaterialTextView contentTitle,
            MaterialTextView desc, MaterialTextView force,
            MaterialButton later, ProgressBar progress,
            MaterialTextView subtitle, MaterialTextView targetLabel,
            MaterialTextView title, MaterialTextView version) {
        this.root = root;
        this.badge = badge;
        this.confirm = confirm;
        this.contentTitle = contentTitle;
        this.desc = desc;
        this.force = force;
        this.later = later;
        this.progress = progress;
        this.subtitle = subtitle;
        this.targetLabel = targetLabel;
        this.title = title;
        this.version = version;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
