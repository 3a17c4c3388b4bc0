/*
 * Routes a click on the source manage screen to one of several activity actions: closing the
 * screen, opening an import sheet, acting on the current config, or launching a file picker. The
 * import sheet wires its own buttons to ImportActionListener and to another instance of this class
 * with action 5. One listener class therefore serves both the screen and the sheet.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;

// Click handler of the source manage screen; the action code selects what a click does.
public final class SourceActionListener implements View.OnClickListener {

    public final int action;
    public final SourceManageActivity activity;

    public SourceActionListener(SourceManageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Inflated without a parent, so the root can be passed to the bottom sheet as it
                // is.
                View root = LayoutInflater.from(activity).inflate(R.layout.dialog_source_import, null, false);
                // viewId always holds the id about to be looked up, so a failed lookup reports the
                // first missing view; for example, a missing paste view reports R.id.paste.
                int viewId = R.id.chooseFile;
                MaterialTextView chooseFile = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.chooseFile);
                if (chooseFile != null) {
                    viewId = R.id.importSource;
                    MaterialTextView importSource = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.importSource);
                    if (importSource != null) {
                        viewId = R.id.input;
                        TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.input);
                        if (input != null) {
                            viewId = R.id.paste;
                            MaterialTextView paste = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.paste);
                            if (paste != null) {
                                viewId = R.id.sourceName;
                                TextInputEditText sourceName = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.sourceName);
                                if (sourceName != null) {
                                    InputFormBinding binding = new InputFormBinding((LinearLayoutCompat) root, chooseFile, importSource, input, paste, sourceName);
                                    activity.bottomSheet = activity.showSheet((LinearLayoutCompat) root);
                                    paste.setOnClickListener(new ImportActionListener(activity, binding, 0));
                                    importSource.setOnClickListener(new ImportActionListener(activity, binding, 1));
                                    // Action 5 has no case of its own, so choosing a file falls to
                                    // the default branch and opens the document picker.
                                    chooseFile.setOnClickListener(new SourceActionListener(activity, 5));
                                    break;
                                }
                            }
                        }
                    }
                }
                ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
                break;
            case 2:
                Config currentConfig = activity.currentConfig();
                // Cases 2 to 4 act only on a current config that is non-null and not empty;
                // otherwise the click does nothing.
                if (currentConfig != null && !currentConfig.isEmpty()) {
                    ClipboardHelper.copy(currentConfig.getUrl());
                    break;
                }
                break;
            case 3:
                Config currentConfig2 = activity.currentConfig();
                if (currentConfig2 != null && !currentConfig2.isEmpty()) {
                    // Progress is shown before the background task is queued, so it is visible
                    // while the work runs on the executor.
                    MediaSecret.showProgress(activity);
                    BackgroundExecutor.execute(new DispatchTask3(activity, currentConfig2, 6));
                    break;
                }
                break;
            case 4:
                Config currentConfig3 = activity.currentConfig();
                if (currentConfig3 != null && !currentConfig3.isEmpty()) {
                    activity.onSourceSelected(currentConfig3);
                    break;
                }
                break;
            default:
                PlayerHelper playerHelper = new PlayerHelper(activity.launcher);
                playerHelper.openDocumentPicker(new String[]{"*/*"});
                break;
        }
    }
}
