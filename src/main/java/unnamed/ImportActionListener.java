/*
 * Handles the clicks of two buttons on the source manager's import sheet, chosen by mode; any mode
 * other than 0 takes the import path.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

/**
 * Buttons of the source manager's import sheet: 0 pastes the clipboard into the address field,
 * 1 imports the address (and name) typed and loads it.
 */
public final class ImportActionListener implements View.OnClickListener {
    public final SourceManageActivity activity;
    public final InputFormBinding binding;
    public final int mode;

    public ImportActionListener(SourceManageActivity activity, InputFormBinding binding, int mode) {
        this.activity = activity;
        this.binding = binding;
        this.mode = mode;
    }

    private static String text(Editable editable) {
        // A null field reads as empty text, and surrounding whitespace is dropped.
        return editable == null ? "" : editable.toString().trim();
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            CharSequence clip = ClipboardHelper.getText();
            if (clip == null || clip.toString().trim().isEmpty()) MediaSecret.showToast(R.string.link_clipboard_empty);
            else binding.primaryInput.setText(clip.toString().trim());
            return;
        }
        // parseSource gets the trimmed address first and the name second; a null result rejects
        // the input, and the sheet stays open.
        Config config = activity.parseSource(text(binding.primaryInput.getText()), text(binding.secondaryInput.getText()));
        if (config == null) {
            MediaSecret.showToast(R.string.screens_source_invalid);
            return;
        }
        // The sheet is dismissed, if one is showing, before the source is handed on.
        if (activity.bottomSheet != null) activity.bottomSheet.dismiss();
        activity.onSourceSelected(config);
    }
}
