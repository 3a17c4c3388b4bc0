package unnamed;

import android.content.Context;

/** The media controller of API 29 and later. */
public class ControllerImplApi29 extends ControllerImplApi21 {
    public ControllerImplApi29(Context context, MediaSecret.SessionToken token) {
        super(context, token);
    }
}
