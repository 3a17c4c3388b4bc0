/*
 * Edits the chosen VOD source in the import sheet it inherits. The constructor takes the source
 * from VodState, show() fills and wires the sheet and opens it as a dialog pinned to the bottom,
 * and the inherited confirm() saves the name and loads the address.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.fengshao.android.inbox.R;

/**
 * The sheet that edits the current VOD source from the home page: its name and, when editable,
 * its address (the field at position gets the focus).
 */
public final class SiteEditDialog extends SiteImportDialog {
    /**
     * Read only by show(), so set both before calling it. When editable is false the address field
     * still shows but cannot be changed.
     */
    public boolean editable;
    public int position;

    public SiteEditDialog(ConfigSelector owner) {
        super(owner);
        site = VodState.instance.getConfig();
    }

    public void show() {
        ImportDialogBinding views = (ImportDialogBinding) binding;
        views.title.setText(R.string.screens_home_edit_source);
        views.message.setText(R.string.screens_source_edit_message);
        views.hint.setText(R.string.screens_source_hint);
        views.nameInput.setHint(R.string.screens_source_name);
        views.urlInput.setHint(R.string.hint_address);
        views.confirm.setText(R.string.label_save);
        views.nameInput.setText(currentSite().getName());
        views.urlInput.setText(currentSite().getUrl());
        views.urlInput.setEnabled(editable);
        // The fields are filled before the text watcher is added, so the watcher never sees this
        // text. This call sets the confirm button's state for the starting address.
        onUrlChanged(currentSite().getUrl());
        (position == 0 ? views.nameInput : views.urlInput).requestFocus();
        views.closeButton.setOnClickListener(new SiteDialogClickListener(this, 0));
        views.cancelButton.setOnClickListener(new SiteDialogClickListener(this, 1));
        views.confirm.setOnClickListener(new SiteDialogClickListener(this, 2));
        views.urlInput.addTextChangedListener(new SiteDialogTextWatcher(this, 0));
        views.urlInput.setOnEditorActionListener(new EditorActionRelay(this, 1));
        Dialog dialog = new Dialog(owner.requireContext());
        // Stored before the dialog opens so that dismiss(), reached from the close, cancel and
        // confirm buttons, can close it.
        popup = dialog;
        dialog.setContentView(views.root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
