package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;

import java.util.Locale;

/**
 * The sheet that imports a VOD source address (http, https, file or assets) from the home page,
 * or, for SiteEditDialog, renames and readdresses the current one; confirming loads the source.
 */
public class SiteImportDialog {
    public final ConfigSelector owner;
    public final Object binding;
    public Config site;
    public Object popup;
    public Object url;

    public SiteImportDialog(ConfigSelector owner) {
        this.owner = owner;
        this.binding = new ImportDialogBinding(LayoutInflater.from(owner.requireContext()).inflate(R.layout.dialog_site_import, null, false));
    }

    /** The source the sheet starts from: the chosen one, or a new VOD source. */
    public Config currentSite() {
        return site != null ? site : Config.create(0);
    }

    /** Whether text is an address a source can be read from. */
    public static boolean isValidUrl(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file:/") || lower.startsWith("assets://");
    }

    /** The confirm button works once an address is typed. */
    public void onUrlChanged(String text) {
        url = text;
        ((ImportDialogBinding) binding).confirm.setEnabled(!TextUtils.isEmpty(text.trim()));
    }

    /** Loads the typed address as the VOD source (named when a name is given) and closes. */
    public void confirm() {
        ImportDialogBinding views = (ImportDialogBinding) binding;
        String address = views.urlInput.getText() == null ? "" : views.urlInput.getText().toString().trim();
        if (!isValidUrl(address)) {
            MediaSecret.showToast(R.string.screens_source_invalid);
            return;
        }
        String name = views.nameInput.getVisibility() != View.VISIBLE || views.nameInput.getText() == null ? "" : views.nameInput.getText().toString().trim();
        Config config = Config.find(address, 0);
        if (!name.isEmpty()) config.name(name).save();
        dismiss();
        owner.select(config);
    }

    public void dismiss() {
        if (popup != null) ((Dialog) popup).dismiss();
    }
}
