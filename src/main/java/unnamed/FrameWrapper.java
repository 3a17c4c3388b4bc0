/*
 * Adds nothing to BaseHolder; it only passes the CharMatcher up.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public final class FrameWrapper extends BaseHolder {
    public FrameWrapper(CharMatcher sqlConnection) {
        super(sqlConnection);
    }
}
