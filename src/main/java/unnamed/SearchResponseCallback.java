package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Word;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of the search screen's word list request: the hot ranking (hot = true, also kept in the
 * "hot" preference for the next empty keyword) or the suggestions for the typed keyword. The words
 * replace the list on the main thread; a failed request leaves the list as it is.
 */
public final class SearchResponseCallback implements Callback {
    public final SearchFragment fragment;
    public final boolean hot;

    public SearchResponseCallback(SearchFragment fragment, boolean hot) {
        this.fragment = fragment;
        this.hot = hot;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try (Response closing = response) {
            if (!closing.isSuccessful() || closing.body() == null) return;
            body = closing.body().string();
        }
        Word word = Word.objectFrom(body);
        if (word.getData().isEmpty()) return;
        if (hot) AppUtils.putPreference(body, "hot");
        App.postOnMain(() -> {
            // A late reply of the other kind (hot list vs. suggestions) no longer fits the field.
            if (fragment.isAdded() && hot == fragment.binding.keyword.getText().toString().trim().isEmpty()) fragment.wordAdapter.submitList(word.getData(), new SyncRunnable(10));
        });
    }
}
