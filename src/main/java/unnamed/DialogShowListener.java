package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a sheet dialog fragment's content fully: once shown, the sheet container loses its own
 * background (the content draws its panel) and opens expanded.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final BindingDialogFragment fragment;
    public final BottomSheetDialog dialog;

    public DialogShowListener(BindingDialogFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface shown) {
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;
        sheet.setBackgroundColor(0);
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
