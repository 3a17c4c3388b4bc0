/*
 * Session compat layer that reports the current controller by wrapping the platform session's
 * current controller info in a RemoteUserInfo. Releasing that info does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class SessionCompatImpl extends SessionCompatBase {
    @Override
    public final androidx.media.MediaSessionManager.RemoteUserInfo createControllerInfo() {
        return new androidx.media.MediaSessionManager.RemoteUserInfo(session.getCurrentControllerInfo());
    }

    @Override
    public final void releaseControllerInfo(androidx.media.MediaSessionManager.RemoteUserInfo controllerInfo) {
    }

    public SessionCompatImpl(Context context, String tag, Bundle bundle) {
        super(context, tag, bundle);
    }
}
