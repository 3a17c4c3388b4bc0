/*
 * Stand-in for org.jupnp.android.AndroidUpnpServiceConfiguration (jupnp's Android module, not
 * served): jupnp's default configuration with an HTTP client that needs no Jetty.
 */
package org.jupnp.android;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

/**
 * Discovery (SSDP) and control requests as jupnp does them by default; device descriptions and
 * SOAP actions go through UrlStreamClient. There is no local HTTP server, so this configuration
 * serves no local devices to the network and receives no GENA events.
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {
    public AndroidUpnpServiceConfiguration() {
        super(false); // port 0 as super(0), without jupnp's "not on Android" check
    }

    @Override
    public StreamClient createStreamClient() {
        return new UrlStreamClient(getSyncProtocolExecutorService());
    }

    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return null;
    }
}
