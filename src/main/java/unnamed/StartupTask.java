/*
 * A Runnable that performs one of three calls on a jUPnP UpnpServiceImpl, chosen by action: 0
 * restarts it (shutdown, then startup), 1 shuts it down, and any other value calls startup(). This
 * lets each call be passed wherever a Runnable is expected.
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
                upnpServiceImpl.shutdown();
                upnpServiceImpl.startup();
                return;

            case 1:
                upnpServiceImpl.shutdown();
                return;

            default:
                upnpServiceImpl.startup();
                return;
        }
    }
}
