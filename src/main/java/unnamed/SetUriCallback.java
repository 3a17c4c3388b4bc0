/*
 * Sets the media URI and metadata on a UPnP AVTransport service through jupnp. On success, it
 * executes a TransportActionCallback on the same control point with host and avService as the next
 * step. On failure, it posts a FailureTask carrying the default message to the main thread.
 */
package unnamed;

import com.tornerix.android.tv.App;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;

public final class SetUriCallback extends SetAVTransportURI {

    public final CastController host;
    public final ControlPoint controlPoint;
    public final RemoteService avService;

    /**
     * service receives the SetAVTransportURI action; avService is kept for the follow-up callback.
     */
    public SetUriCallback(CastController host, RemoteService service, String uri, String metadata, ControlPoint controlPoint, RemoteService avService) {
        super(service, uri, metadata);
        this.host = host;
        this.controlPoint = controlPoint;
        this.avService = avService;
    }

    @Override
    public void success(ActionInvocation invocation) {
        controlPoint.execute(new TransportActionCallback(host, avService, controlPoint, avService));
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        App.postOnMain(new FailureTask(defaultMsg, 0));
    }
}
