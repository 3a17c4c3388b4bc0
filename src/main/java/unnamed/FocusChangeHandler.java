/*
 * Focus listener shared by two kinds of target, chosen by kind: 0 drives a SearchFragment, and any
 * other value drives a FocusableRowHolder.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class FocusChangeHandler implements View.OnFocusChangeListener {


    public final int kind;
    public final Object target;

    public FocusChangeHandler(Object target, int k){
        this.kind = k;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int k = this.kind;
        Object t = this.target;
        // Kind 0 hides the search panel when the field gains focus during a search and refreshes
        // the clear button on every focus change; other kinds copy focus into the row's selected
        // state.
        switch(k) {
            case 0:
                SearchFragment fragment = (SearchFragment) t;
                if(hasFocus){

                    if(fragment.searching) {
                        fragment.showSearchPanel(false);
                    }
                }
                fragment.updateClearButton();
                return;

            default:
                FocusableRowHolder holder = (FocusableRowHolder) t;
                LinearLayoutCompat row = (LinearLayoutCompat) holder.binding.rowLayout;
                row.setSelected(hasFocus);
                return;
        }
    }
}
