package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tornerix.android.tv.ui.activity.FeedbackActivity;

/** A row of the feedback type sheet (mode 2): chooses that type, shows it and closes the sheet. */
public final class RowClickAction implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int index;
    public final BottomSheetDialog dialog;
    public final int mode;

    public RowClickAction(FeedbackActivity activity, int index, BottomSheetDialog dialog, int mode) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.selectedType = index;
        activity.binding.type.setText(activity.types[index]);
        dialog.dismiss();
    }
}
