/*
 * A single Consumer whose kind field selects one of two callbacks, with the three Object fields
 * holding that callback's captured values. Kind 0 prunes an unpacked asset directory against a
 * JSON listing. Any other kind records one site's search result into a SearchBatch and its
 * SearchViewModel.
 */
package unnamed;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.SearchSiteResult;
import com.tornerix.android.tv.bean.Site;

import java.io.File;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class LambdaConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public LambdaConsumer(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                AssetUnpacker executor = (AssetUnpacker) first;
                String prefix = (String) second;
                JSONObject payload = (JSONObject) third;
                File current = (File) arg;
                String name = current.getName();
                // Directories recurse through cleanExtractedDir with the path extended by their
                // name, so payload keys are slash-joined relative paths. A file survives only if
                // its key is present in payload; for example, prefix "a" and name "b.js" give the
                // key "a/b.js".
                if (current.isDirectory()) {
                    executor.cleanExtractedDir(prefix + "/" + name, payload);
                } else if (!payload.has(prefix + "/" + name)) {
                    current.delete();
                }
                return;
            }
            default: {
                SearchBatch merger = (SearchBatch) first;
                SearchFuture future = (SearchFuture) second;
                Site site = (Site) third;
                Result data = (Result) arg;

                SearchViewModel vm = merger.viewModel;
                // The future is removed from pendingTasks before the generation check, so tasks
                // from stale searches are cleared as well, but they are never counted.
                vm.pendingTasks.remove(future);
                ResultSink results = vm.siteResults;
                // ignore results of an outdated search
                if (vm.searchGeneration.get() != merger.generation) {
                    return;
                }
                if (data == null || data.getList().isEmpty()) {
                    merger.emptyCount.incrementAndGet();

                    results.emit(SearchSiteResult.empty(site));
                } else {
                    merger.successCount.incrementAndGet();

                    results.emit(SearchSiteResult.success(site, data));
                    vm.mergedResults.emit(data);
                }

                // Searching stays true until every site has reported. With three sites, the third
                // result gives 3 < 3, which is false.
                merger.setSearching(merger.finishedCount.incrementAndGet() < merger.sites.size());
                merger.checkCompletion();
                return;
            }
        }
    }
}
