package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;

/**
 * Buttons of the comment API sheet: 0 pastes the clipboard, 1 (built without the page) clears the
 * field, 2 puts the built-in address back (saved as the default).
 */
public final class DanmakuApiClickListener implements View.OnClickListener {
    /** The built-in comment API; saving it stores the default (an empty preference). */
    public static final String DEFAULT_API = "https://danmu.example/api/default";

    public final DanmakuSettingFragment fragment;
    public final InputDialogBinding binding;
    public final int mode;

    public DanmakuApiClickListener(DanmakuSettingFragment fragment, InputDialogBinding binding, int mode) {
        this.fragment = fragment;
        this.binding = binding;
        this.mode = mode;
    }

    public DanmakuApiClickListener(InputDialogBinding binding) {
        this(null, binding, 1);
    }

    @Override
    public void onClick(View view) {
        String text;
        if (mode == 0) {
            CharSequence clip = ClipboardHelper.getText();
            if (clip == null || clip.toString().trim().isEmpty()) {
                MediaSecret.showToast(R.string.link_clipboard_empty);
                return;
            }
            text = clip.toString().trim();
        } else {
            text = mode == 1 ? "" : DEFAULT_API;
        }
        binding.input.setText(text);
        binding.input.setSelection(text.length());
        DanmakuSettingFragment.refreshApiButtons(binding);
    }
}
