package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

/** View binding of dialog_pass: the password field of a locked live group. */
public final class BindingRoot implements ViewBinding {
    public final FrameLayout root;
    public final TextInputEditText pass;

    public BindingRoot(FrameLayout root, TextInputEditText pass) {
        this.root = root;
        this.pass = pass;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
