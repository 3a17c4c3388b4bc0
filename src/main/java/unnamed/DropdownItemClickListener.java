package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

/**
 * Type 0 expects a spinner's ListPopupWindow; any other type expects a MaterialAutoCompleteTextView.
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
                ListPopupWindow dropdown = (ListPopupWindow) obj;
                // The spinner is the popup's anchor.
                AdapterView spinner = (AdapterView) dropdown.getAnchorView();
                spinner.setSelection(position);
                // The selection is set either way. performItemClick runs only when the spinner has
                // a listener.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, dropdown.getListView().getAdapter().getItemId(position));
                }
                dropdown.dismiss();
                break;
            default:
                MaterialAutoCompleteTextView textView = (MaterialAutoCompleteTextView) obj;
                // adapterView is the popup's list, since this listener is set on it.
                // A negative position means no row was clicked. The item then comes from the
                // popup's selection, or is null if the popup is hidden.
                Object item = position < 0 ? !textView.isPopupShowing() ? null : adapterView.getSelectedItem() : textView.getAdapter().getItem(position);

                // The adapter's filter turns the item into the text, as convertSelectionToString does.
                textView.setText(((Filterable) textView.getAdapter()).getFilter().convertResultToString(item), false);

                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // Without a clicked row, report the popup's current selection instead
                    if (view == null || position < 0) {
                        view = textView.isPopupShowing() ? adapterView.getSelectedView() : null;
                        position = !textView.isPopupShowing() ? -1 : adapterView.getSelectedItemPosition();
                        // With the popup hidden, the listener receives a null view, position -1
                        // and id Long.MIN_VALUE.
                        id = !textView.isPopupShowing() ? Long.MIN_VALUE : adapterView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(adapterView, view, position, id);
                }

                // The popup is dismissed last, so the selection reads above still see it showing.
                textView.dismissDropDown();
                break;
        }
    }
}
