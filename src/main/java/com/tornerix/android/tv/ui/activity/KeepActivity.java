/*
 * Lists the favourite titles and opens them, reusing the history screen's flow and changing only
 * where rows come from, the title and empty texts, how a row is deleted and how one opens.
 */
package com.tornerix.android.tv.ui.activity;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Keep;

import java.util.List;

/** The favourite titles, added last first; a row opens the title as the history does. */
public class KeepActivity extends HistoryActivity {

    @Override
    protected List<?> load() {
        return Keep.getAll(0);
    }

    @Override
    protected int titleRes() {
        return R.string.label_keep;
    }

    @Override
    protected int emptyRes() {
        return R.string.screens_keep_empty;
    }

    @Override
    protected void delete(Object item) {
        ((Keep) item).delete();
    }

    @Override
    protected void open(Object item) {
        Keep keep = (Keep) item;
        // Hands the favourite's site id, key, name and picture to the history screen's resume, so
        // a favourite reopens just as a history row does.
        resume(this, keep.getCid(), keep.getKey(), keep.getVodName(), keep.getVodPic());
    }
}
