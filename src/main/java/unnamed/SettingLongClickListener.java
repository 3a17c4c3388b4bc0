/*
 * Handles long presses on settings rows by mode. Modes other than 2 list the saved configurations
 * of that kind, skipping empty ones, and hand the picked one to the fragment. Mode 2 builds a
 * bottom sheet from the backend input layout and uses it to edit the search thread count, which
 * ActionClickListener3 saves.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.bean.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Long presses of the settings screen: 0 and 1 list the saved VOD or live sources to switch to,
 * 2 opens a sheet to type the number of search threads.
 */
public final class SettingLongClickListener implements View.OnLongClickListener {
    public final SettingsFragment fragment;
    public final int mode;

    public SettingLongClickListener(SettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        // Mode 2 returns here, so Config.getAll is called only with the other modes.
        if (mode == 2) {
            showThreadSheet();
            return true;
        }
        List<Config> configs = new ArrayList<>();
        // The mode also serves as the kind passed to Config.getAll. Empty entries are dropped so
        // that only usable sources are listed.
        for (Config config : Config.getAll(mode)) if (!config.isEmpty()) configs.add(config);
        if (configs.isEmpty()) {
            MediaSecret.showToast(R.string.source_status_empty);
            return true;
        }
        String[] names = new String[configs.size()];
        // names and configs share indexes, so the clicked item's which index picks the matching
        // Config.
        for (int i = 0; i < names.length; i++) names[i] = configs.get(i).getDesc();
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setItems(names, (dialog, which) -> fragment.onSourceSelected(configs.get(which)))
                .show();
        // Every branch returns true, so the long press is consumed and no ordinary click follows
        // it.
        return true;
    }

    private void showThreadSheet() {
        View root = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_backend, null, false);
        InputDialogBinding binding = new InputDialogBinding((LinearLayoutCompat) root, root.findViewById(R.id.clear),
                root.findViewById(R.id.defaultBackend), root.findViewById(R.id.paste), root.findViewById(R.id.save), root.findViewById(R.id.text));
        ((TextView) root.findViewById(R.id.desc)).setText(R.string.label_search_threads);
        // The paste, clear and default buttons of the reused layout play no part in typing a
        // number, so they are hidden.
        binding.pasteButton.setVisibility(View.GONE);
        binding.clearButton.setVisibility(View.GONE);
        binding.defaultButton.setVisibility(View.GONE);
        TextInputEditText input = binding.input;
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.label_search_threads);
        input.setText(String.valueOf(AppSettings.getSearchThreads()));
        input.setSelection(input.getText().length());
        BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireContext());
        binding.saveButton.setOnClickListener(new ActionClickListener3(1, fragment, binding, dialog));
        // The save button and the editor action listener share the same binding.
        input.setOnEditorActionListener(new EditorActionHandler(binding, 6));
        dialog.setContentView(root);
        dialog.show();
        // A ColorDrawable of color 0 replaces the window background with a transparent one.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
