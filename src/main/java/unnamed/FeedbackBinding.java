/*
 * Keeps each view of the feedback form in a final field set once, so the screen reads them without
 * lookups; fields after root are in alphabetical order.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_feedback: the feedback form (type, note, contact, logs, submit). */
public final class FeedbackBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    public final TextInputEditText contact;
    /**
     * logs is the switch itself; logsRow is a separate layout field.
     */
    public final SwitchMaterial logs;
    public final LinearLayoutCompat logsRow;
    public final TextInputEditText note;
    /**
     * submit is a MaterialTextView, not a button type.
     */
    public final MaterialTextView submit;
    public final MaterialTextView type;
    public final LinearLayoutCompat typeRow;

    /**
     * contact and note share a type, so swapping those arguments still compiles and the form reads
     * the wrong field; no argument is null-checked.
     */
    public FeedbackBinding(LinearLayoutCompat root, AppCompatImageView back,
            TextInputEditText contact, SwitchMaterial logs, LinearLayoutCompat logsRow,
            TextInputEditText note, MaterialTextView submit, MaterialTextView type,
            LinearLayoutCompat typeRow) {
        this.root = root;
        this.back = back;
        this.contact = contact;
        this.logs = logs;
        this.logsRow = logsRow;
        this.note = note;
        this.submit = submit;
        this.type = type;
        this.typeRow = typeRow;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
