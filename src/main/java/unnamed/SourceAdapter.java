/*
 * Lists saved sources and marks the one whose URL equals currentUrl. A tap opens a LoadingDialog
 * and hands the source to the activity. A long press builds a delete sheet in code and passes that
 * sheet and the source to the delete action.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

/**
 * The saved sources of the source manager: name and address, the one in use marked. A row loads
 * its source behind a loading dialog (closed by the next refresh); a long press offers to delete
 * it.
 */
public final class SourceAdapter extends ItemAdapter {
    public final SourceManageActivity activity;
    /**
     * Compared by exact string match with each row's URL. While it stays empty, no row is marked
     * current.
     */
    public String currentUrl = "";
    /**
     * The LoadingDialog from the last tap, kept so the load's error path can dismiss it and clear
     * this field.
     */
    public Object dialog;

    public SourceAdapter(SourceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CloudAdapter.Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_screen_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CloudAdapter.Row row = (CloudAdapter.Row) holder;
        Config config = (Config) items.get(position);
        // A marked row gets the badge appended to its label, as in "Name · <badge>", and takes the
        // primary colour. Other rows keep the plain label and text colour.
        boolean current = config.getUrl().equals(currentUrl);
        String label = SourceManageActivity.getSourceLabel(config);
        row.title.setText(current ? label + " · " + activity.getString(R.string.source_current_badge) : label);
        row.title.setTextColor(activity.getColor(current ? R.color.ui_primary : R.color.ui_text));
        row.subtitle.setText(config.getUrl());
        row.itemView.setOnClickListener(view -> {
            LoadingDialog loading = new LoadingDialog(activity);
            loading.show();
            // Kept before the load starts, so a failure reported for this load can find this
            // dialog and close it.
            dialog = loading;
            activity.onSourceSelected(config);
        });
        row.itemView.setOnLongClickListener(view -> {
            confirmDelete(config);
            // Returning true consumes the long press, so the tap handler does not also run.
            return true;
        });
    }

    private void confirmDelete(Config config) {
        LinearLayoutCompat content = new LinearLayoutCompat(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.shape_bottom_sheet_panel);
        // Sizes are given in dp and converted to pixels: 20 dp of padding all round, a full-width
        // delete row 44 dp tall, and 16 dp above it.
        int pad = StringUtil.dpToPx(20);
        content.setPadding(pad, pad, pad, pad);
        MaterialTextView title = new MaterialTextView(activity);
        title.setText(activity.getString(R.string.screens_delete_title, SourceManageActivity.getSourceLabel(config)));
        title.setTextColor(activity.getColor(R.color.ui_text));
        content.addView(title);
        MaterialTextView delete = new MaterialTextView(activity);
        delete.setText(R.string.label_clear);
        delete.setTextColor(activity.getColor(R.color.ui_danger));
        delete.setBackgroundResource(R.drawable.shape_sheet_action);
        delete.setGravity(android.view.Gravity.CENTER);
        delete.setFocusable(true);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtil.dpToPx(44));
        params.topMargin = StringUtil.dpToPx(16);
        content.addView(delete, params);
        // The click listener is attached only after the sheet is shown, because it needs the sheet
        // instance that showSheet hands back.
        BottomSheetDialog sheet = activity.showSheet(content);
        delete.setOnClickListener(new ActionClickListener3(4, activity, sheet, config));
    }
}
