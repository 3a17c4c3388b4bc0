/*
 * A Runnable that performs one of three calls on a jUPnP UpnpServiceImpl, chosen by action: 0 runs
 * the static c, 1 runs the static a, and any other value calls startup(). This lets each call be
 * passed wherever a Runnable is expected.
 */
package unnamed;

import org.jupnp.UpnpServiceImpl;

public final class StartupTask implements Runnable {
    public final int action;
    public final UpnpServiceImpl service;

    public StartupTask(UpnpServiceImpl upnpServiceImpl, int i) {
        this.action = i;
        this.service = upnpServiceImpl;
    }

    @Override
    public final void run() {
        int i = this.action;
        UpnpServiceImpl upnpServiceImpl = this.service;
        switch (i) {
            case 0:
                UpnpServiceImpl.c(upnpServiceImpl);
                return;

            case 1:
                UpnpServiceImpl.a(upnpServiceImpl);
                return;

            default:
                upnpServiceImpl.startup();
                return;
        }
    }
}
