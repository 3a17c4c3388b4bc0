package unnamed;

import android.os.Bundle;

/**
 * A custom request sent to a session (its action and extras), tracked until it is answered.
 */
public final class SessionRequest {
    public String action;
    public Bundle extras;
    /** The answer once it came (e.g. the items of a browsed group). */
    public Object result;
}
