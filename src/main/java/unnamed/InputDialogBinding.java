package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the one-field input sheets (backend URL, danmaku API, User-Agent): the text
 * field and its paste, clear, default and save buttons.
 */
public final class InputDialogBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView clearButton;
    public final MaterialTextView defaultButton;
    public final MaterialTextView pasteButton;
    public final MaterialTextView saveButton;
    public final TextInputEditText input;

    public InputDialogBinding(LinearLayoutCompat root, MaterialTextView clearButton, MaterialTextView defaultButton,
            MaterialTextView pasteButton, MaterialTextView saveButton, TextInputEditText input) {
        this.root = root;
        this.clearButton = clearButton;
        this.defaultButton = defaultButton;
        this.pasteButton = pasteButton;
        this.saveButton = saveButton;
        this.input = input;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
