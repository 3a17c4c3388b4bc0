package unnamed;

import com.tornerix.android.tv.bean.Device;

/**
 * Told on the main thread about each cast target the DLNA search finds.
 */
public interface DeviceCallback {
    void onDevice(Device device);
}
