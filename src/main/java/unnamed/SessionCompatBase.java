package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

import androidx.media.MediaSessionManager;

/**
 * A platform media session (session) created for a tag, with the info of the controller calling
 * into it; subclasses say how that info is made and released.
 */
public abstract class SessionCompatBase {
    public final MediaSession session;

    public SessionCompatBase(Context context, String tag, Bundle sessionInfo) {
        this.session = new MediaSession(context, tag);
        if (sessionInfo != null) {
            this.session.setExtras(sessionInfo);
        }
    }

    public abstract MediaSessionManager.RemoteUserInfo createControllerInfo();

    public abstract void releaseControllerInfo(MediaSessionManager.RemoteUserInfo controllerInfo);
}
