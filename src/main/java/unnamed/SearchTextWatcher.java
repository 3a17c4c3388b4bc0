package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The keyword field of the search screen (mode 1): the reset button shows while there is text,
 * and outside results the suggestions follow the text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchFragment fragment;
    public final int mode;

    public SearchTextWatcher(SearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        fragment.binding.reset.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        if (!fragment.searching) fragment.loadSuggestions(text);
    }
}
