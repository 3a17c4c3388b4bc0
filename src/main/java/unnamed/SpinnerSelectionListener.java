/*
 * Spinner listener that, whenever a real item is selected (position not -1), un-hides the list
 * selection in the popup's list view if that view exists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PopupListController popup;

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public SpinnerSelectionListener(PopupListController popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position != -1) {
            PopupListView listView = popup.listView;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }
}
