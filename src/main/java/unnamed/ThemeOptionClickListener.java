/*
 * Each theme row gets its own listener, which holds the sheet and the row's mode; a click passes
 * both to the settings fragment's onThemeSelected.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A row of the theme sheet: 0 follows the system, 1 light, 2 dark. */
public final class ThemeOptionClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final BottomSheetDialog dialog;
    /**
     * The theme code is passed on as it is, with no range check here.
     */
    public final int mode;

    public ThemeOptionClickListener(SettingsFragment fragment, BottomSheetDialog dialog, int mode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        fragment.onThemeSelected(dialog, mode);
    }
}
