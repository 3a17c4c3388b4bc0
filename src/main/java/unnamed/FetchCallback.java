/*
 * Receives the result of one fetch: the data and keys on success, or the exception on failure.
 */
package unnamed;

public interface FetchCallback {

  void onSuccess(CacheKey sourceKey, Object data, Fetcher dataFetcher, int i,
      CacheKey alternateKeys);

  void onFailure(CacheKey sourceKey, Exception e, Fetcher dataFetcher, int dataSource);
}
