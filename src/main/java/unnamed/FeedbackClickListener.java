/*
 * Handles clicks for several controls of FeedbackActivity, with the action code picking the
 * behaviour. Code 0 closes the screen, and code 1 shows a bottom sheet listing the activity's
 * feedback types with the selected one marked. Code 2 flips the logs switch. Any other code shows
 * a toast, reads the form fields, builds a JSON report through ReportClient and submits it with a
 * PlayerHelper callback. Fields are read from the activity's binding at click time, so the report
 * reflects the form as it is at that moment.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.FeedbackActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import okhttp3.MediaType;

import org.json.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final FeedbackActivity activity;

    public FeedbackClickListener(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        FeedbackActivity activity2 = this.activity;
        switch (action) {
            case 0:
                activity2.finish();
                return;
            case 1:
                // No sheet is shown when there are no types to choose from.
                if (activity2.types != null && activity2.types.length != 0) {
                    View content = activity2.getLayoutInflater().inflate(R.layout.dialog_feedback_type, (ViewGroup) null, false);
                    LinearLayoutCompat root = (LinearLayoutCompat) AppUtils.findViewByIdDeep(content, R.id.list);
                    if (root != null) {
                        LinearLayoutCompat layout = (LinearLayoutCompat) content;
                        BottomSheetDialog dialog = new BottomSheetDialog(activity2);
                        // Rows are rebuilt from scratch each time, so the marked row always
                        // matches the current selectedType.
                        root.removeAllViews();
                        // One selectable row per feedback type
                        for (int i2 = 0; i2 < activity2.types.length; i2++) {
                            String text = activity2.types[i2];
                            boolean selected = i2 == activity2.selectedType;
                            LinearLayoutCompat row = new LinearLayoutCompat(activity2);
                            // 16 is Gravity.CENTER_VERTICAL and orientation 0 is horizontal, so
                            // the indicator and label sit side by side, centred in a 52dp row.
                            row.setGravity(16);
                            row.setOrientation(0);
                            row.setPadding(StringUtil.dpToPx(12), 0, StringUtil.dpToPx(12), 0);
                            row.setSelected(selected);
                            row.setBackgroundResource(R.drawable.shape_feedback_type_row);
                            row.setClickable(true);
                            row.setFocusable(true);
                            // Each row's click goes to RowClickAction, which receives the row
                            // index and the dialog.
                            row.setOnClickListener(new RowClickAction(activity2, i2, dialog, 2));
                            LinearLayout.LayoutParams params = new LinearLayoutCompat.LayoutParams(-1, StringUtil.dpToPx(52));
                            params.bottomMargin = StringUtil.dpToPx(4);
                            row.setLayoutParams(params);
                            View indicator = new View(activity2);
                            indicator.setBackgroundResource(selected ? R.drawable.shape_feedback_radio_on : R.drawable.shape_feedback_radio_off);
                            row.addView(indicator, new LinearLayoutCompat.LayoutParams(StringUtil.dpToPx(24), StringUtil.dpToPx(24)));
                            MaterialTextView label = new MaterialTextView(activity2);
                            label.setIncludeFontPadding(false);
                            label.setSingleLine(true);
                            label.setText(text);
                            label.setTextColor(activity2.getResources().getColor(selected ? R.color.ui_text : R.color.ui_text_dim));
                            label.setTextSize(15.0f);
                            // Zero width with weight 1 lets the label take all the width left
                            // after the 24dp indicator and its 16dp margin.
                            LinearLayoutCompat.LayoutParams params2 = new LinearLayoutCompat.LayoutParams(0, -2, 1.0f);
                            params2.setMarginStart(StringUtil.dpToPx(16));
                            row.addView(label, params2);
                            root.addView(row);
                        }
                        dialog.setContentView(layout);
                        dialog.show();
                        // The window background is made transparent, so only the sheet's own
                        // content is drawn over a 36% dim.
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.getWindow().setDimAmount(0.36f);
                        }
                        View sheet = dialog.findViewById(R.id.design_bottom_sheet);
                        if (sheet != null) {
                            sheet.setBackgroundColor(0);
                            sheet.setPadding(0, 0, 0, 0);
                            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
                            BottomSheetBehavior.from(sheet).setState(3);
                            return;
                        }
                        return;
                    }
                    // Without the list view, the sheet is not shown and only an error is reported.
                    ErrorReporter.report("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.list)));
                    return;
                }
                return;
            case 2:
                SwitchMaterial switchMaterial = (SwitchMaterial) activity2.binding.logs;
                switchMaterial.setChecked(!switchMaterial.isChecked());
                return;
            default:
                MediaSecret.showToast(R.string.issue_uploading);
                String type = FeedbackActivity.getTrimmedText(activity2.binding.type);
                String note = FeedbackActivity.getTrimmedText((TextInputEditText) activity2.binding.note);
                String contact = FeedbackActivity.getTrimmedText((TextInputEditText) activity2.binding.contact);
                boolean includePackage = ((SwitchMaterial) activity2.binding.logs).isChecked();
                ReportCallback callback = new PlayerHelper(activity2);
                MediaType mediaType = ReportClient.jsonMediaType;
                // An empty type falls back to "manual".
                if (TextUtils.isEmpty(type)) {
                    type = "manual";
                }
                JSONObject report = ReportClient.createReport(type, "info", true);
                // A failed put is ignored, so the report is still submitted with the fields set
                // before the failure.
                try {
                    report.put("user_note", note == null ? "" : note);
                    report.put("contact", contact == null ? "" : contact);
                    // Records the simple class name of the app's current activity, or an empty
                    // string when there is none.
                    report.put("context", new JSONObject().put("last_activity", App.instance.currentActivity != null ? App.instance.currentActivity.getClass().getSimpleName() : "").put("include_log_package", includePackage));
                } catch (Exception e) {
                }
                try {
                    // Logging the event is best effort: a failure is ignored and does not stop the
                    // submission.
                    EventLog.recordEvent("User", "manual_report", new JSONObject().put("type", report.optString("type")));
                } catch (Exception e2) {
                }
                ReportClient.submitReport(report, callback);
                return;
        }
    }
}
