/*
 * Dialog fragment that inflates a layout with a single pass text field, sizes its window to 250 dp
 * wide and attaches an EditorActionHandler to the field's editor action. initViews depends on the
 * binding field, which inflateBinding sets.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public class PassDialog extends BindingDialogFragment {
    public BindingRoot binding;
    public LiveActivity liveActivity;

    @Override
    public final void initViews() {
        ((TextInputEditText) binding.pass).setOnEditorActionListener(new EditorActionHandler(this, 3));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Width is 250 dp converted to pixels; height -1 is the layout params match-parent value.
        getDialog().getWindow().setLayout(StringUtil.dpToPx(250), -1);
    }

    @Override
    public final BindingRoot inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(com.fengshao.android.inbox.R.layout.dialog_pass, container, false);
        int id = com.fengshao.android.inbox.R.id.pass;
        TextInputEditText pass = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        // If the pass view is missing from the layout, its resource name is reported and null is
        // returned instead of a binding.
        if (pass == null) {
            ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        } else {
            this.binding = new BindingRoot((FrameLayout) view, pass);
            return binding;
        }
    }
}
