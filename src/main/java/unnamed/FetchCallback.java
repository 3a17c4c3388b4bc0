/*
 * Receives the result of one fetch: the data and keys on success, or the exception on failure.
 */
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

public interface FetchCallback {

  void onSuccess(CacheKey sourceKey, Object data, DataFetcher dataFetcher, int i,
      CacheKey alternateKeys);

  void onFailure(CacheKey sourceKey, Exception e, DataFetcher dataFetcher, int dataSource);
}
