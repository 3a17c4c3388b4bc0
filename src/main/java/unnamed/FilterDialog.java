/*
 * Builds a bottom sheet in code each time show runs, with a dim title and a horizontally scrolling
 * chip row per filter, each chip drawn by ChipHolder from its value's activated state. A chip tap
 * edits that filter's values in place, redraws its row and hands the key and value to the page.
 * The sheet is stored in dialog and this instance on the owner, so dismiss can close it later.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fengshao.android.inbox.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.bean.Filter;
import com.tornerix.android.tv.bean.Value;

import java.util.List;

/**
 * The filters of the home page's current category as a sheet: a row of value chips per filter;
 * tapping a value chooses it (tapping the chosen one again drops it) and reloads the page.
 */
public final class FilterDialog {
    public List<Filter> filters;
    public BottomSheetDialog dialog;

    public void show(ConfigSelector owner) {
        ItemListener page = owner.currentPage;
        // With no current page or no filters nothing is built, and the owner's filterDialog keeps
        // its old value.
        if (page == null || filters == null || filters.isEmpty()) return;
        Context context = owner.requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.drawable.shape_bottom_sheet_panel);
        content.setPadding(owner.dp(16), owner.dp(16), owner.dp(16), owner.dp(24));
        for (Filter filter : filters) {
            TextView title = new MaterialTextView(context);
            title.setText(filter.getName());
            title.setTextColor(context.getColor(R.color.ui_text_dim));
            content.addView(title);
            LinearLayout row = new LinearLayout(context);
            for (Value value : filter.getValue()) {
                TextView chip = new MaterialTextView(context);
                chip.setPadding(owner.dp(12), owner.dp(6), owner.dp(12), owner.dp(6));
                chip.setFocusable(true);
                StatusAdapter.ChipHolder.show(chip, value.getN(), value.isActivated());
                chip.setOnClickListener(view -> {
                    // One choice per filter: with values A, B, C and B active, tapping A makes
                    // choose true and leaves only A activated; tapping B makes choose false and
                    // clears all three.
                    boolean choose = !value.isActivated();
                    for (Value other : filter.getValue()) other.setActivated(choose && other == value);
                    // Child i of row is taken to be value i, which holds because the chips were
                    // added in the list's order.
                    for (int i = 0; i < row.getChildCount(); i++) {
                        Value shown = filter.getValue().get(i);
                        StatusAdapter.ChipHolder.show((TextView) row.getChildAt(i), shown.getN(), shown.isActivated());
                    }
                    // The page captured when the sheet opened gets the key and value, not whatever
                    // page the owner shows at tap time.
                    new DispatchConsumer(filter.getKey(), value, 2).accept(page);
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMarginEnd(owner.dp(8));
                row.addView(chip, params);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.addView(row);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = owner.dp(6);
            params.bottomMargin = owner.dp(12);
            content.addView(scroll, params);
        }
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(content);
        dialog.show();
        // Set only after the sheet is shown, so owner.filterDialog points at the sheet on screen.
        owner.filterDialog = this;
    }

    /**
     * Does nothing until show has built a dialog.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
