/*
 * Stand-in for org.jupnp.android.AndroidUpnpService (jupnp's Android module, not served): what a
 * screen bound to the UPnP service gets.
 */
package org.jupnp.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

/** The running UPnP stack of a bound AndroidUpnpServiceImpl. */
public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
