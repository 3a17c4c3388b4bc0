package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Result;

import java.util.List;

/**
 * Picks which address of a play result plays (a result may offer several qualities): the one
 * named like the user's last choice, else the first. The quality list shows the result's
 * addresses and is hidden when there is only one.
 */
public final class UrlSelector {
    public final QualityAdapter adapter;
    public final View list;
    public Result result = Result.empty();
    public int position;
    /** The name of the quality the user picked last. */
    public String chosenName = "";

    public UrlSelector(QualityAdapter adapter, View list) {
        this.adapter = adapter;
        this.list = list;
    }

    public void refresh() {
        position = 0;
        List values = result.getUrl().getValues();
        for (int i = 0; i < values.size(); i++) {
            if (!chosenName.isEmpty() && chosenName.equals(result.getUrl().getName(i))) position = i;
        }
        adapter.result = result;
        adapter.selected = position;
        adapter.notifyDataSetChanged();
        list.setVisibility(values.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** Remembers the quality the user picked, for the next episodes. */
    public void choose(int position) {
        this.position = position;
        chosenName = result.getUrl().getName(position);
    }
}
