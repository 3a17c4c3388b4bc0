package unnamed;

import com.tornerix.android.tv.bean.Site;

import java.util.concurrent.Callable;

/**
 * Kind 10: the first page of one site's answer to a search keyword, run on the search executor.
 */
public final class IndexedTask implements Callable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public IndexedTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind != 10) throw new IllegalStateException("IndexedTask kind " + kind);
        return SearchViewModel.searchContent((Site) target, (String) argument, false, "1");
    }
}
