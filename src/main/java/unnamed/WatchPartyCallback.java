package unnamed;

/**
 * Result of a watch-party request (join, create, leave): success, or an error code that
 * WatchPartyActivity.getErrorMessage turns into text.
 */
public interface WatchPartyCallback {
    void onSuccess();

    void onError(String code);
}
