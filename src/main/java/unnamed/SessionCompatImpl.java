package unnamed;

import android.content.Context;
import android.os.Bundle;

public class SessionCompatImpl extends SessionCompatBase {
    @Override
    public final RemoteControllerInfo createControllerInfo() {
        // Wraps the info of the controller currently calling into the session.
        return new RemoteControllerInfo(session.getCurrentControllerInfo());
    }

    @Override
    public final void releaseControllerInfo(RemoteControllerInfo controllerInfo) {
    }

    public SessionCompatImpl(Context context, String tag, Bundle bundle) {
        super(context, tag, bundle);
    }
}
