/*
 * Shows each word item on a chip borrowed from StatusAdapter. Tapping a chip puts the word's title
 * into the fragment's keyword field and then submits the search, so the search runs on the new
 * text.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Word;

/** The trending or suggested words of the search screen; a word is searched when tapped. */
public final class WordAdapter extends ItemAdapter {
    public final SearchFragment fragment;

    public WordAdapter(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusAdapter.ChipHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView chip = ((StatusAdapter.ChipHolder) holder).text;
        // The items here must be Word.Data entries; any other type fails this cast.
        String title = ((Word.Data) items.get(position)).getTitle();
        StatusAdapter.ChipHolder.show(chip, title, false);
        // The listener is replaced on every bind, so a recycled chip searches its current title
        // rather than an earlier one.
        chip.setOnClickListener(view -> {
            fragment.setKeywordText(title);
            fragment.submitSearch();
        });
    }
}
