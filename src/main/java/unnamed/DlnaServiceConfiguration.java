package unnamed;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;

/**
 * The cast service's UPnP configuration: only the media renderer services are read from the
 * devices found (AVTransport, RenderingControl, ConnectionManager).
 */
public final class DlnaServiceConfiguration extends AndroidUpnpServiceConfiguration {
    @Override
    public ServiceType[] getExclusiveServiceTypes() {
        return new ServiceType[]{new UDAServiceType("AVTransport"), new UDAServiceType("RenderingControl"), new UDAServiceType("ConnectionManager")};
    }
}
