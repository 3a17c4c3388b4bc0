/*
 * Looks up the import sheet's views by id once, from the inflated root, and keeps them as fields
 * for the screen to fill and wire up.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** Views of the source import and edit sheet (dialog_site_import). */
public final class ImportDialogBinding implements ViewBinding {
    public final View root;
    public final MaterialTextView confirm, title, hint;
    public final TextView message;
    public final TextInputEditText nameInput, urlInput;
    public final View closeButton, cancelButton;

    /**
     * Each findViewById result is stored as it is, so an id missing from the layout leaves that
     * field null.
     */
    public ImportDialogBinding(View root) {
        this.root = root;
        confirm = root.findViewById(R.id.confirm);
        title = root.findViewById(R.id.title);
        hint = root.findViewById(R.id.hint);
        message = root.findViewById(R.id.message);
        nameInput = root.findViewById(R.id.nameInput);
        urlInput = root.findViewById(R.id.urlInput);
        closeButton = root.findViewById(R.id.closeButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
