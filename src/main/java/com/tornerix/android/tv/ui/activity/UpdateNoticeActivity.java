/*
 * Shows a screen listing update notices. createBinding inflates the layout and confirms every
 * required view is present, onContentReady gives the back and refresh controls their own
 * ClickListener instances, and onInitialize empties the list, puts the progress layout into state
 * 2 and starts a NoticeLoadTask on BackgroundExecutor. addSection appends a header and one
 * fixed-height row per NoticeItem. Each row's status label and badge colour come from keyword
 * matching on the lowercased status. The static helpers pick JSON fields and shorten timestamps
 * for display.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ActionClickListener;
import unnamed.ClickListener;
import unnamed.ActivityUpdateNoticeBinding;
import unnamed.BackgroundExecutor;
import unnamed.NoticeHeaderBinding;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import unnamed.NoticeClickListener;
import unnamed.NoticeItem;
import unnamed.NoticeLoadTask;
import unnamed.Strings;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class UpdateNoticeActivity extends NetworkAwareActivity {

    public static final int DEFAULT_INDEX = 0;
    public ActivityUpdateNoticeBinding binding;

    /**
     * Returns the first key whose value is non-empty, trimmed, or "" when none match; the
     * emptiness check runs before trimming, so a whitespace-only value is returned as "" and later
     * keys are not tried.
     */
    public static String optFirstString(JSONObject object, String... keys) {
        for (String key : keys) {
            String value = object.optString(key);
            if (!TextUtils.isEmpty(value)) return value.trim();
        }
        return "";
    }

    /**
     * Turns an ISO-like timestamp into month-day form: "YYYY-MM-DDThh:mm:ss+hh:mm" loses the 'T'
     * and the '+' offset, then characters 5 to 16 give "MM-DD hh:mm"; a date-only "YYYY-MM-DD"
     * gives "MM-DD"; anything else is returned after cleanup.
     */
    public static String shortDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        String value = date.trim().replace('T', ' ');
        int plusIndex = value.indexOf('+');
        // The offset is cut only when '+' is not the first character.
        if (plusIndex > 0) value = value.substring(0, plusIndex).trim();
        if (value.endsWith("Z")) value = value.substring(0, value.length() - 1).trim();
        if (value.length() >= 16 && value.charAt(4) == '-' && value.charAt(7) == '-') return value.substring(5, 16);
        if (value.length() >= 10 && value.charAt(4) == '-' && value.charAt(7) == '-') return value.substring(5, 10);
        return value;
    }

    /**
     * Plain case-sensitive substring checks, so callers pass a trimmed, lowercased status.
     */
    public static boolean isImportant(String value) {
        return value.contains("important") || value.contains("urgent") || value.contains("hot") || value.contains("\u91cd\u8981") || value.contains("\u7d27\u6025");
    }

    public static boolean isMaintenance(String value) {
        return value.contains("maintenance") || value.contains("maintain") || value.contains("repair") || value.contains("\u7ef4\u62a4") || value.contains("\u505c\u670d");
    }

    @Override
    public final boolean shouldAddInsetView() {
        return false;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_update_notice, null, false);
        // missingId always holds the view being checked next, so whichever lookup fails names the
        // absent view in the report.
        int missingId = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            missingId = R.id.noticeList;
            LinearLayoutCompat noticeList = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.noticeList);
            if (noticeList != null) {
                missingId = R.id.progressLayout;
                ProgressLayout progressLayout = (ProgressLayout) ViewBindings.findChildViewById(view, R.id.progressLayout);
                if (progressLayout != null) {
                    missingId = R.id.refresh;
                    MaterialTextView refresh = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.refresh);
                    if (refresh != null) {
                        missingId = R.id.scroll;
                        // The scroll view is required in the layout but not kept in the binding.
                        if (((NestedScrollView) ViewBindings.findChildViewById(view, R.id.scroll)) != null) {
                            return binding = new ActivityUpdateNoticeBinding((LinearLayoutCompat) view, back, noticeList, progressLayout, refresh);
                        }
                    }
                }
            }
        }
        // A missing view yields a null binding after the report.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onContentReady() {
        ((AppCompatImageView) binding.back).setOnClickListener(new ClickListener(this, 0));
        ((MaterialTextView) binding.refresh).setOnClickListener(new ClickListener(this, 1));
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        ((LinearLayoutCompat) binding.noticeList).removeAllViews();
        ((ProgressLayout) binding.progressLayout).setState(2);
        BackgroundExecutor.execute(new NoticeLoadTask(this, 11));
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel, e.g. 12dp at density 1.5 is 18.5,
     * giving 18.
     */
    public final int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final String getStatusText(NoticeItem item) {
        // Maintenance takes priority over importance; a raw status of at most three characters is
        // shown unchanged in its original case, otherwise the default label is used.
        String status = item.status == null ? "" : item.status.trim().toLowerCase(Locale.ROOT);
        if (isMaintenance(status)) return getString(R.string.update_notice_status_maintenance);
        if (item.important || isImportant(status)) return getString(R.string.update_notice_status_important);
        if (!TextUtils.isEmpty(item.status) && item.status.length() <= 3) return item.status;
        return getString(R.string.update_notice_status_default);
    }

    public final void addSection(int titleRes, ArrayList<NoticeItem> items) {
        // An empty list adds nothing, not even the header.
        if (items.isEmpty()) return;

        NoticeHeaderBinding header = NoticeHeaderBinding.inflate(LayoutInflater.from(this), (LinearLayoutCompat) binding.noticeList);
        ((MaterialTextView) header.title).setText(titleRes);
        ((LinearLayoutCompat) binding.noticeList).addView((LinearLayoutCompat) header.root);

        for (NoticeItem item : items) {
            ViewGroup noticeList = (LinearLayoutCompat) binding.noticeList;
            View child = LayoutInflater.from(this).inflate(R.layout.adapter_update_notice, (LinearLayoutCompat) binding.noticeList, false);
            // The same missingId chain as createBinding, applied to each row.
            int missingId = R.id.meta;
            TextView meta = (MaterialTextView) ViewBindings.findChildViewById(child, R.id.meta);
            MaterialTextView status = null;
            TextView summary = null;
            TextView title = null;
            if (meta != null) {
                missingId = R.id.status;
                status = (MaterialTextView) ViewBindings.findChildViewById(child, R.id.status);
                if (status != null) {
                    missingId = R.id.summary;
                    summary = (MaterialTextView) ViewBindings.findChildViewById(child, R.id.summary);
                    if (summary != null) {
                        missingId = R.id.title;
                        title = (MaterialTextView) ViewBindings.findChildViewById(child, R.id.title);
                    }
                }
            }
            // title is set only when meta, status and summary were all found, so one null check
            // covers all four views.
            if (title == null) {
                ErrorReporter.report("Missing required view with ID: ".concat(child.getResources().getResourceName(missingId)));
                // Returning stops the whole section; rows already added stay in the list and the
                // remaining items are skipped.
                return;
            }

            status.setText(getStatusText(item));
            // The badge uses the same priority as getStatusText, but a short raw status gets the
            // normal badge.
            String state = item.status == null ? "" : item.status.trim().toLowerCase(Locale.ROOT);
            int stateBackground;
            if (isMaintenance(state)) {
                stateBackground = R.drawable.shape_notice_state_maintenance;
            } else if (item.important || isImportant(state)) {
                stateBackground = R.drawable.shape_notice_state_important;
            } else {
                stateBackground = R.drawable.shape_notice_state_normal;
            }
            status.setBackgroundResource(stateBackground);
            title.setText(item.title);
            summary.setText(item.summary);

            String date = getString(R.string.update_notice_source_backend);
            String shortDate = shortDate(item.date);
            // The source label and the shortened date are joined by two spaces; with no usable
            // date only the label is shown.
            if (!TextUtils.isEmpty(shortDate)) date = Strings.concat(date, "  ", shortDate);
            meta.setText(date);

            child.setOnClickListener(new NoticeClickListener(this, item, 22));

            // Every row is 84dp high with a 12dp gap below, converted with dp2px for the current
            // density.
            LinearLayout.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(84));
            params.bottomMargin = dp2px(12);
            child.setLayoutParams(params);
            noticeList.addView(child);
        }
    }
}
