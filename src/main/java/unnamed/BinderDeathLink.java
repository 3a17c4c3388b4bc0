/*
 * Holds one remote caller's name, uid, pid, Messenger and callback map, plus a RemoteUserInfo
 * built from them, and reacts to that caller's process dying by posting work to the host's
 * handler.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class BinderDeathLink implements IBinder.DeathRecipient {

    public final SessionHost host;
    public final HashMap callbacks;
    public final String name;
    public final int uid;
    public final int pid;
    public final androidx.media.MediaSessionManager.RemoteUserInfo identity;
    public final android.os.Messenger listener;

    public BinderDeathLink(final SessionHost host, final String name, final int uid, final int pid, final android.os.Messenger listener) {
        this.host = host;
        this.callbacks = new HashMap();
        this.name = name;
        this.uid = uid;
        this.pid = pid;
        this.identity = new androidx.media.MediaSessionManager.RemoteUserInfo(name, pid, uid);
        this.listener = listener;
    }

    @Override
    public final void binderDied() {
        // binderDied runs on a binder thread, so the work is posted to the host handler's thread;
        // 17 is passed through unchanged as TimeoutRunnable's second argument.
        this.host.handler.post(new TimeoutRunnable(this, 17));
    }
}
