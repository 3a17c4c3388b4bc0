/*
 * A final MediaBrowserBase that passes context, service component, listener and connection hints
 * unchanged to its parent constructor and adds nothing else.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

public final class SessionBrowser extends MediaBrowserBase {
    public SessionBrowser(final Context context,
                          final ComponentName serviceComponent,
                          final androidx.media3.session.MediaBrowser.Listener imp,
                          Bundle connectionHints){
        super(context, serviceComponent, imp, connectionHints);
    }

}
