/*
 * Builds a vertical list of option rows inside a focusable popup anchored under a view. Each row's
 * click goes through ClickHandler to the shared OptionHolder, and applyOption hands the chosen
 * value to the caller's consumer.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fengshao.android.inbox.R;

import java.util.function.Consumer;

/**
 * A popup of options over a player button (the speeds): the chosen row is marked; picking
 * another applies it (ClickHandler kind 1) and the popup closes.
 */
public final class OptionDialog {
    public final PopupWindow popup;
    public final Consumer<Object> onChosen;

    public OptionDialog(View anchor, Object[] options, String[] labels, int selectedIndex, Consumer<Object> onChosen) {
        this.onChosen = onChosen;
        LinearLayout list = new LinearLayout(anchor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // Translucent black with alpha 0xCC, so what lies behind the list shows through faintly.
        list.setBackgroundColor(0xCC000000);
        OptionHolder holder = new OptionHolder(this, options, selectedIndex);
        for (int i = 0; i < options.length; i++) {
            TextView row = (TextView) View.inflate(anchor.getContext(), R.layout.adapter_quality, null);
            // labels must have at least options.length entries, or this index throws.
            row.setText(labels[i]);
            // Only the row equal to selectedIndex is activated; an index outside 0..length-1
            // leaves no row marked.
            row.setActivated(i == selectedIndex);
            row.setOnClickListener(new ClickHandler(holder, i, 1));
            list.addView(row);
        }
        // The last argument makes the popup focusable, so it receives key events instead of the
        // screen below.
        popup = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    public static OptionDialog show(View anchor, Object[] options, String[] labels, int selectedIndex, Consumer<Object> onChosen) {
        OptionDialog dialog = new OptionDialog(anchor, options, labels, selectedIndex, onChosen);
        dialog.popup.showAsDropDown(anchor);
        return dialog;
    }

    public static void applyOption(OptionDialog host, Object option) {
        host.onChosen.accept(option);
    }
}
