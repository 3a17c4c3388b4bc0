/*
 * One click listener serves the danmaku settings screen, and the action fixed at construction
 * decides what a click does: go back, cycle a value through a fixed table, flip a boolean
 * preference, or open a bottom-sheet editor. The cycling and toggling cases write through
 * AppUtils.putPreference, show the result on the fragment's binding, and most then call
 * notifySettingsChanged. The two dialog cases build an InputDialogBinding and wire its paste,
 * clear, default and save buttons. Actions 3 and 4 hand off to fragment methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Handles the clicks of the danmaku settings screen; {@link #action} selects the setting. */
public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Values 0 to 13 pick the cases below; any other value falls to the scale case.
     */
    public final int action;
    public final DanmakuSettingFragment fragment;

    /**
     * Each case returns on its own, so one click changes at most one setting.
     */
    @Override
    public final void onClick(final View view) {
        int action = this.action;
        DanmakuSettingFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Action 0 acts as the host activity's back button.
                fragment.requireActivity().onBackPressed();
                return;
            case 1:
                {
                    // Step to the next speed value, wrapping around to the first one.
                    final float speed = AppSettings.getSpeed();
                    // Only the first five speed entries are scanned, and the first one more than
                    // 0.01 above the stored speed wins. A stored value equal to an entry, give or
                    // take float rounding, therefore moves past it: if the entries ascend and the
                    // speed equals the third, f becomes the fourth. A speed at or above every
                    // scanned entry wraps to the first.
                    int i = 0;
                    float f;
                    while (true) {
                        final float[] speedValues = DanmakuSettingFragment.SPEED_VALUES;
                        if (i >= 5) {
                            f = speedValues[0];
                            break;
                        }
                        f = speedValues[i];
                        if (speed < f - 0.01f) {
                            break;
                        }
                        ++i;
                    }
                    ((MaterialTextView) fragment.getBinding().speedText).setText(fragment.speedFormat.format(f));
                    // The new speed is saved and shown before notifySettingsChanged runs.
                    AppUtils.putPreference(f, "speed");
                    fragment.notifySettingsChanged();
                    return;
                }
            case 2:
                {
                    // Step to the next buffer size, wrapping around to the first one.
                    final int bufferSize = AppSettings.getBufferSize();
                    // Scans four buffer sizes. An exact match moves to the next entry, with (j +
                    // 1) % 4 taking the last entry back to index 0. A value between entries snaps
                    // to the next larger one when the table ascends, and a value above all four
                    // falls back to the first.
                    int j = 0;
                    int size;
                    while (true) {
                        final int[] bufferSizes = DanmakuSettingFragment.BUFFER_SIZES;
                        if (j >= 4) {
                            size = bufferSizes[0];
                            break;
                        }
                        size = bufferSizes[j];
                        if (bufferSize == size) {
                            size = bufferSizes[(j + 1) % 4];
                            break;
                        }
                        if (bufferSize < size) {
                            break;
                        }
                        ++j;
                    }
                    fragment.getBinding().bufferText.setText(String.valueOf(size));
                    AppUtils.putPreference(size, "buffer");
                    fragment.notifySettingsChanged();
                    return;
                }
            case 3:
                fragment.showSecondaryOptions();
                return;
            case 4:
                fragment.showExtraOptions();
                return;
            case 5:
                // The setting is flipped, then read back to choose the label: index 1 when
                // captions are on, 0 when off.
                AppUtils.putPreference(!AppSettings.isCaptionEnabled(), "caption");
                fragment.getBinding().captionText.setText(fragment.captionLabels[AppSettings.isCaptionEnabled() ? 1 : 0]);
                fragment.notifySettingsChanged();
                return;
            case 6:
                // Adblock defaults to true when never stored; this toggle changes only the
                // preference and its label, with no notifySettingsChanged call.
                AppUtils.putPreference(!AppUtils.getBooleanPreference("adblock", true), "adblock");
                fragment.getBinding().adblockText.setText(fragment.switchLabel(AppUtils.getBooleanPreference("adblock", true)));
                return;
            case 7:
                {
                    // Background advances by one modulo the label count, starting from 2 when
                    // unset; with three labels, a stored 2 becomes 0.
                    final int index = (AppUtils.getIntPreference(2, "background") + 1) % fragment.backgroundLabels.length;
                    fragment.getBinding().backgroundText.setText(fragment.backgroundLabels[index]);
                    AppUtils.putPreference(index, "background");
                    fragment.notifySettingsChanged();
                    return;
                }
            case 8:
                // audio_prefer defaults to false, so the first click stores true; like adblock,
                // only the preference and label change.
                AppUtils.putPreference(!AppUtils.getBooleanPreference("audio_prefer", false), "audio_prefer");
                fragment.getBinding().audioPreferText.setText(fragment.switchLabel(AppUtils.getBooleanPreference("audio_prefer", false)));
                return;
            case 9:
                // Same toggle pattern as audio_prefer, but followed by notifySettingsChanged.
                AppUtils.putPreference(!AppUtils.getBooleanPreference("video_prefer", false), "video_prefer");
                ((MaterialTextView) fragment.getBinding().videoPreferText).setText(fragment.switchLabel(AppUtils.getBooleanPreference("video_prefer", false)));
                fragment.notifySettingsChanged();
                return;
            case 10:
                // The danmaku-loading flag is read through AppSettings both to flip it and, after
                // the write, to pick its label.
                AppUtils.putPreference(!AppSettings.isDanmakuLoadEnabled(), "danmaku_load");
                ((MaterialTextView) fragment.getBinding().danmakuLoadText).setText(fragment.switchLabel(AppSettings.isDanmakuLoadEnabled()));
                fragment.notifySettingsChanged();
                return;
            case 11:
                {
                    // The layout is inflated with no parent; the bottom sheet becomes its
                    // container through setContentView below.
                    final View root = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_danmaku_api, null, false);
                    // missingId is advanced before each lookup, so when a view is absent it holds
                    // that view's ID for the error message.
                    int missingId = R.id.clear;
                    final MaterialTextView clearView = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.clear);
                    if (clearView != null) {
                        missingId = R.id.defaultDanmaku;
                        final MaterialTextView defaultView = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.defaultDanmaku);
                        if (defaultView != null) {
                            missingId = R.id.desc;
                            // The description view must exist but is not kept, since
                            // InputDialogBinding receives only the root and the other five views.
                            if ((MaterialTextView) ViewBindings.findChildViewById(root, R.id.desc) != null) {
                                missingId = R.id.paste;
                                final MaterialTextView pasteView = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.paste);
                                if (pasteView != null) {
                                    missingId = R.id.save;
                                    final MaterialTextView saveView = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.save);
                                    if (saveView != null) {
                                        missingId = R.id.text;
                                        final TextInputEditText text = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.text);
                                        if (text != null) {
                                            final LinearLayoutCompat layout = (LinearLayoutCompat) root;
                                            final InputDialogBinding binding = new InputDialogBinding(layout, clearView, defaultView, pasteView, saveView, text);
                                            final Context context = fragment.requireContext();
                                            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                                            // The field is filled with the stored API before
                                            // refreshApiButtons runs, so the buttons are set
                                            // against the filled text.
                                            text.setText(AppSettings.getDanmakuApi());
                                            DanmakuSettingFragment.refreshApiButtons(binding);
                                            // Paste and default share DanmakuApiClickListener with
                                            // selectors 0 and 2, clear uses its binding-only
                                            // constructor, and save also receives the dialog
                                            // itself.
                                            pasteView.setOnClickListener(new DanmakuApiClickListener(fragment, binding, 0));
                                            clearView.setOnClickListener(new DanmakuApiClickListener(binding));
                                            defaultView.setOnClickListener(new DanmakuApiClickListener(fragment, binding, 2));
                                            saveView.setOnClickListener(new ActionClickListener3(3, fragment, binding, bottomSheetDialog));
                                            text.setOnEditorActionListener(new EditorActionHandler(binding, 8));
                                            bottomSheetDialog.setContentView(layout);
                                            bottomSheetDialog.show();
                                            // The window is styled only when present: a
                                            // transparent background and half dimming behind the
                                            // sheet.
                                            if (bottomSheetDialog.getWindow() != null) {
                                                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                bottomSheetDialog.getWindow().setDimAmount(0.5f);
                                            }
                                            final View sheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                                            if (sheet != null) {
                                                sheet.setBackgroundColor(0);
                                                sheet.setPadding(0, 0, 0, 0);
                                                // State 3 is BottomSheetBehavior.STATE_EXPANDED, so
                                                // the sheet opens fully; if the sheet view is
                                                // missing, this styling is skipped.
                                                BottomSheetBehavior.from(sheet).setState(3);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when a lookup failed; missingId, resolved to its resource name,
                    // identifies the first absent view in the message.
                    Errors.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                    return;
                }
            case 12:
                {
                    // UserAgentDialog already holds an InputDialogBinding; the BottomSheetDialog
                    // is created here and stored back on it in dialog.dialog.
                    final UserAgentDialog dialog = new UserAgentDialog(fragment);
                    final InputDialogBinding binding = (InputDialogBinding) dialog.binding;
                    final View root = (LinearLayoutCompat) binding.root;
                    final TextInputEditText input = (TextInputEditText) binding.input;
                    final Context context = root.getContext();
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                    dialog.dialog = bottomSheetDialog;
                    bottomSheetDialog.setContentView((LinearLayoutCompat) binding.root);
                    ((BottomSheetDialog) dialog.dialog).show();
                    // Same styling as the danmaku API sheet: a transparent window with 0.5 dim,
                    // and a transparent, unpadded, fully expanded sheet.
                    if (((BottomSheetDialog) dialog.dialog).getWindow() != null) {
                        ((BottomSheetDialog) dialog.dialog).getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        ((BottomSheetDialog) dialog.dialog).getWindow().setDimAmount(0.5f);
                    }
                    final View sheet = ((BottomSheetDialog) dialog.dialog).findViewById(R.id.design_bottom_sheet);
                    if (sheet != null) {
                        sheet.setBackgroundColor(0);
                        sheet.setPadding(0, 0, 0, 0);
                        BottomSheetBehavior.from(sheet).setState(3);
                    }
                    // The stored user agent defaults to an empty string; the cursor goes to its
                    // end, or to 0 when it is empty.
                    final String s = AppUtils.getStringPreference("ua", "");
                    input.setText(s);
                    input.setSelection(TextUtils.isEmpty(s) ? 0 : s.length());
                    // Buttons are refreshed for the loaded text before the text watcher is added,
                    // so the initial setText never reaches that watcher.
                    dialog.refreshButtons(s);
                    ((MaterialTextView) binding.pasteButton).setOnClickListener(new UserAgentClickListener(dialog, 0));
                    ((MaterialTextView) binding.clearButton).setOnClickListener(new UserAgentClickListener(dialog, 1));
                    ((MaterialTextView) binding.defaultButton).setOnClickListener(new UserAgentClickListener(dialog, 2));
                    ((MaterialTextView) binding.saveButton).setOnClickListener(new UserAgentClickListener(dialog, 3));
                    // UserAgentClickListener takes selectors 0 to 3 for paste, clear, default and
                    // save in that order; the watcher and the editor action handler are attached
                    // last.
                    input.addTextChangedListener(new DialogTextWatcher(dialog, 2));
                    input.setOnEditorActionListener(new EditorActionHandler(dialog, 9));
                    return;
                }
            case 13:
                // prefer_aac defaults to false and, like adblock, changes only the preference and
                // its label.
                AppUtils.putPreference(!AppUtils.getBooleanPreference("prefer_aac", false), "prefer_aac");
                fragment.getBinding().preferAacText.setText(fragment.switchLabel(AppUtils.getBooleanPreference("prefer_aac", false)));
                return;
            default:
                {
                    // Scale advances modulo the label count from a default of 0, so with four
                    // labels a stored 3 wraps to 0.
                    final int index = (AppUtils.getIntPreference(0, "scale") + 1) % fragment.scaleLabels.length;
                    ((MaterialTextView) fragment.getBinding().scaleText).setText(fragment.scaleLabels[index]);
                    AppUtils.putPreference(index, "scale");
                    fragment.notifySettingsChanged();
                    return;
                }
        }
    }

    /**
     * Only the fragment and action are kept; every click reads current preferences fresh, so no
     * state carries between clicks.
     */
    public SettingsClickListener(final DanmakuSettingFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
