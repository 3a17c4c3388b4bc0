/*
 * Android service that runs a jUPnP stack built from DlnaServiceConfiguration, starting it as soon
 * as the service is created.
 */
package com.tornerix.android.tv.service;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.android.AndroidUpnpServiceImpl;

import unnamed.DlnaServiceConfiguration;

public class DLNACastService extends AndroidUpnpServiceImpl {
    @Override
    public final UpnpServiceConfiguration createConfiguration() {
        return new DlnaServiceConfiguration();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        upnpService.startup();
    }
}
