package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The User-Agent sheet of the player settings page: a text field with paste, clear, default and
 * save (the "ua" preference; empty means the player's own User-Agent).
 */
public final class UserAgentDialog {
    public final DanmakuSettingFragment fragment;
    public final InputDialogBinding binding;
    public Object dialog;

    public UserAgentDialog(DanmakuSettingFragment fragment) {
        this.fragment = fragment;
        View root = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_backend, null, false);
        ((TextView) root.findViewById(R.id.desc)).setText(R.string.screens_player_ua);
        this.binding = new InputDialogBinding((LinearLayoutCompat) root, root.findViewById(R.id.clear), root.findViewById(R.id.defaultBackend),
                root.findViewById(R.id.paste), root.findViewById(R.id.save), root.findViewById(R.id.text));
        binding.input.setHint(R.string.screens_player_ua);
    }

    /** Clear and default are offered only while the field holds text. */
    public void refreshButtons(String text) {
        boolean hasText = !TextUtils.isEmpty(text);
        binding.clearButton.setEnabled(hasText);
        binding.defaultButton.setEnabled(hasText);
    }

    /** Stores the field (trimmed; empty for the default) and closes the sheet. */
    public void save() {
        String text = binding.input.getText() == null ? "" : binding.input.getText().toString().trim();
        AppUtils.putPreference(text, "ua");
        fragment.refreshUserAgent();
        fragment.notifySettingsChanged();
        ((BottomSheetDialog) dialog).dismiss();
    }
}
