package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Type 0 expects a SpinnerDropdown; any other type expects a DropdownTextView.
 */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final int type;

    public final Object obj;

    public DropdownItemClickListener(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Object obj = this.obj;
        switch (this.type) {
            case 0:
                SpinnerDropdown dropdown = (SpinnerDropdown) obj;
                AdapterView spinner = dropdown.spinner;
                spinner.setSelection(position);
                // The selection is set either way. performItemClick runs only when the spinner has
                // a listener.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, dropdown.adapter.getItemId(position));
                }
                dropdown.dismiss();
                break;
            default:
                DropdownTextView textView = (DropdownTextView) obj;
                PopupList popup = textView.popup;
                // A negative position means no row was clicked. The item then comes from the
                // popup's selection, or is null if the popup is hidden.
                Object item = position < 0 ? !popup.window.isShowing() ? null : popup.list.getSelectedItem() : textView.getAdapter().getItem(position);

                textView.setText(DropdownTextView.convertSelection(textView, item), false);

                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // Without a clicked row, report the popup's current selection instead
                    if (view == null || position < 0) {
                        view = popup.window.isShowing() ? popup.list.getSelectedView() : null;
                        position = !popup.window.isShowing() ? -1 : popup.list.getSelectedItemPosition();
                        // With the popup hidden, the listener receives a null view, position -1
                        // and id Long.MIN_VALUE.
                        id = !popup.window.isShowing() ? Long.MIN_VALUE : popup.list.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(popup.list, view, position, id);
                }

                // The popup is dismissed last, so the selection reads above still see it showing.
                popup.dismiss();
                break;
        }
    }
}
