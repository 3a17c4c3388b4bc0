/*
 * Base for bottom-sheet dialog fragments whose content comes from a view binding: onCreateView
 * shows the root of whatever binding a subclass returns from inflateBinding, and onViewCreated
 * then runs initData before initViews. onCreateDialog builds the bottom-sheet dialog, attaches a
 * DialogShowListener and takes window settings from the host activity, while onStart relaxes
 * navigation bar contrast on API 29 and later.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BindingDialogFragment extends BottomSheetDialogFragment {
    /**
     * Returns true for every instance, since BottomSheetDialogFragment descends from
     * DialogFragment.
     */
    public boolean isDialogHost() {
        return this instanceof DialogFragment;
    }

    public abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the root view is returned; this class keeps no reference to the binding itself.
        return inflateBinding(inflater, container).getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setNavigationBarContrastEnforced exists only from API 29, and the dialog or its window
        // can be null here, so both are checked first.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            Dialog currentDialog = getDialog();
            if (currentDialog != null && currentDialog.getWindow() != null) {
                getDialog().getWindow().setNavigationBarContrastEnforced(false);
            }
        }
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Both hooks are empty by default and this override is final, so subclasses do their setup
        // in them, with data prepared before views.
        initData();
        initViews();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener(new DialogShowListener(this, bottomSheetDialog));

        Activity activity = getActivity();
        if (activity != null) {
            Window window = bottomSheetDialog.getWindow();
            Window activityWindow = activity.getWindow();
            if (activityWindow != null && window != null) {
                int windowFlags = activityWindow.getAttributes().flags;
                window.setSoftInputMode(16);
                // Bit 1024 is added to the dialog window only when the activity window already has
                // it, so the dialog copies the activity rather than setting it on its own.
                if ((windowFlags & 1024) == 1024) {
                    window.addFlags(1024);
                }
            }
        }
        return bottomSheetDialog;
    }
}
