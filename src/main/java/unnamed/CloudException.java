package unnamed;

import org.json.JSONObject;

/**
 * A drive request that could not be completed. details carries the diagnostics (stage, request
 * traces) that the cloud error report merges in; it is an empty object when none were given.
 */
public final class CloudException extends Exception {
    public final JSONObject details;

    public CloudException(String message, JSONObject details) {
        super(message);
        this.details = details == null ? new JSONObject() : details;
    }
}
