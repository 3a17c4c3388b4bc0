/*
 * Keeps a list of cast renderers, with no two sharing a uuid. start binds DLNACastService on first
 * use. onServiceConnected then registers this listener, replays renderers already in the registry
 * and searches. Each new renderer is added to the list and posted to the main-thread handler.
 * Every read and write of devices is synchronized on the list itself. findService later maps a
 * stored device back to the live registry entry through its UDN.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.service.DLNACastService;

import java.util.ArrayList;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDN;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

/**
 * Finds DLNA renderers through the bound DLNACastService and looks up their services. Each
 * renderer found is posted to the callback on the main thread.
 */
public final class DlnaController extends DefaultRegistryListener implements ServiceConnection {
    public static final String SERVICE_NAMESPACE = "schemas-upnp-org";

    public AndroidUpnpService upnpService;
    public DeviceCallback callback;
    public final ArrayList<Device> devices = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Starts the UPnP service (once) and searches; found renderers go to callback. */
    public void start(Context context, DeviceCallback callback) {
        this.callback = callback;
        synchronized (devices) {
            // Replays renderers found earlier, so a callback passed to a later start hears of them
            // without waiting for a new search.
            for (Device device : devices) handler.post(new DispatchTask3(this, device, 4));
        }
        // Binding is asynchronous. On the first call the search starts in onServiceConnected, not
        // here; once connected, start searches directly.
        if (upnpService == null) context.getApplicationContext().bindService(new Intent(context, DLNACastService.class), this, Context.BIND_AUTO_CREATE);
        else upnpService.getControlPoint().search();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        upnpService = (AndroidUpnpService) binder;
        upnpService.getRegistry().addListener(this);
        // Devices the registry found before this listener was added would never reach
        // remoteDeviceAdded, so they are fed through it here.
        for (RemoteDevice device : upnpService.getRegistry().getRemoteDevices()) remoteDeviceAdded(upnpService.getRegistry(), device);
        upnpService.getControlPoint().search();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field makes the next start bind again and makes findService return null
        // until then.
        upnpService = null;
    }

    /** Renderers (devices with an AVTransport service) become cast targets. */
    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remote) {
        if (remote.findService(new ServiceType(SERVICE_NAMESPACE, "AVTransport")) == null) return;
        // The device is identified by the UDN identifier string, which is the uuid used in every
        // duplicate check and removal. It also carries the friendly name and the host of the
        // descriptor URL.
        Device device = new Device(remote.getIdentity().getUdn().getIdentifierString(), remote.getDetails().getFriendlyName(),
                remote.getIdentity().getDescriptorURL().getHost());
        synchronized (devices) {
            for (Device known : devices) {
                // A renderer already listed under the same uuid returns before both the add and
                // the post. So the callback hears of each uuid only once while it stays in the
                // list.
                if (known.uuid.equals(device.uuid)) return;
            }
            devices.add(device);
        }
        handler.post(new DispatchTask3(this, device, 4));
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remote) {
        synchronized (devices) {
            // Only the list entry is dropped; the callback is not told here.
            devices.removeIf(known -> known.uuid.equals(remote.getIdentity().getUdn().getIdentifierString()));
        }
    }

    /** The service of the given type on a found device; null when the device is gone or lacks it. */
    public RemoteService findService(Device device, String namespace, String type) {
        if (upnpService == null || device == null) return null;
        // The second argument limits the lookup to root devices. The device is found again from
        // its uuid, so a renderer that has left the registry yields null.
        RemoteDevice remote = upnpService.getRegistry().getRemoteDevice(UDN.valueOf(device.uuid), true);
        return remote == null ? null : remote.findService(new ServiceType(namespace, type));
    }
}
