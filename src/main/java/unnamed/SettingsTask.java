/*
 * Runs one of several ConfigSelector actions, chosen by kind. Kind 0 builds and shows a
 * bottom-anchored dialog for importing a VOD source URL, and kind 2 opens a SiteEditDialog set to
 * editable at position 0. Kind 1 reports an announcement failure while the owner still has a root
 * view. Any other kind fetches /config, formats its announcement and posts it through
 * App.postOnMain, posting a kind-1 task instead if anything fails.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tornerix.android.tv.App;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import org.json.JSONObject;

public final class SettingsTask implements Runnable {
    public final int kind;
    public final ConfigSelector owner;

    public SettingsTask(ConfigSelector owner, int action) {
        this.kind = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.kind;
        ConfigSelector owner = this.owner;
        switch (action) {
            case 0: {
                SiteImportDialog dialog = new SiteImportDialog(owner);
                // The site and URL come from the owner's selection. The name field is filled but
                // then hidden, so only the URL is edited.
                dialog.site = owner.selectedSite;
                ImportDialogBinding binding = (ImportDialogBinding) dialog.binding;
                View content = binding.root;
                MaterialTextView confirm = (MaterialTextView) binding.confirm;
                Context context = content.getContext();
                // The Dialog is created from the root view's context, and that same view becomes
                // its content.
                dialog.popup = new Dialog(context);
                ((Dialog) dialog.popup).setContentView(((ImportDialogBinding) dialog.binding).root);
                ((Dialog) dialog.popup).setCanceledOnTouchOutside(true);
                TextInputEditText nameInput = (TextInputEditText) binding.nameInput;
                nameInput.setText(dialog.currentSite().getName());
                TextInputEditText urlInput = (TextInputEditText) binding.urlInput;
                dialog.url = dialog.currentSite().getUrl();
                urlInput.setText((CharSequence) dialog.url);
                nameInput.setVisibility(View.GONE);
                String existingUrl = (String) dialog.url;
                // The cursor goes to the end of the prefilled URL, or to 0 when the URL is null or
                // empty.
                int cursorPosition = TextUtils.isEmpty(existingUrl) ? 0 : existingUrl.length();
                urlInput.setSelection(cursorPosition);
                ((MaterialTextView) binding.title).setText("导入点播源");
                binding.message.setText("粘贴点播接口地址，稍后可在「我的 > 内容源」中管理。");
                nameInput.setHint("名称（可选）");
                urlInput.setHint("点播接口地址");
                ((MaterialTextView) binding.hint).setText("支持 http://、https://、file://、assets:// 地址。");
                confirm.setText("导入");
                // SiteDialogClickListener kinds 0, 1 and 2 go to the close, cancel and confirm
                // controls, and the URL field also gets a text watcher and an editor action
                // listener.
                binding.closeButton.setOnClickListener(new SiteDialogClickListener(dialog, 0));
                binding.cancelButton.setOnClickListener(new SiteDialogClickListener(dialog, 1));
                confirm.setOnClickListener(new SiteDialogClickListener(dialog, 2));
                urlInput.addTextChangedListener(new SiteDialogTextWatcher(dialog, 0));
                urlInput.setOnEditorActionListener(new EditorActionRelay(dialog, 1));
                ((Dialog) dialog.popup).show();
                // The window is styled after show(); when getWindow() returns null the dialog
                // stays unstyled.
                Window window = ((Dialog) dialog.popup).getWindow();
                if (window != null) {
                    // A transparent background, 0.42 dim with FLAG_DIM_BEHIND (2), MATCH_PARENT
                    // width (-1), WRAP_CONTENT height (-2) and Gravity.BOTTOM (80) make it a
                    // full-width panel at the bottom of the screen.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setDimAmount(0.42f);
                    window.addFlags(2);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = -1;
                    params.height = -2;
                    params.gravity = 80;
                    window.setAttributes(params);
                    return;
                }
                return;
            }
            case 1: {
                // The failure is reported only while the owner has a root view; otherwise nothing
                // happens.
                if (owner.rootView != null) {
                    owner.onAnnouncementFailed();
                    return;
                }
                return;
            }
            case 2: {
                SiteEditDialog editDialog = new SiteEditDialog(owner);
                editDialog.editable = true;
                // Editable mode and position 0 are set before show() so the dialog opens with
                // them.
                editDialog.position = 0;
                editDialog.show();
                return;
            }
            default: {
                try {
                    // Any exception from the request, JSON parsing or formatting posts a kind-1
                    // task instead, which reports the failure.
                    String jsonText = ExceptionLinker.sendToAnyServer("/config");
                    String message = ConfigSelector.formatAnnouncement(new JSONObject(jsonText).optJSONObject("announcement"));
                    // The formatted announcement reaches the owner through DispatchTask3 with kind
                    // 23.
                    App.postOnMain(new DispatchTask3(owner, message, 23));
                } catch (Exception e) {
                    App.postOnMain(new SettingsTask(owner, 1));
                }
                return;
            }
        }
    }
}
