package unnamed;

/**
 * Result of a watch-party request (join, create, leave): success, or an error code that
 * WatchPartyActivity.getErrorMessage turns into text.
 */
public interface Callback2 {
    void onSuccess();

    void onError(String code);
}
