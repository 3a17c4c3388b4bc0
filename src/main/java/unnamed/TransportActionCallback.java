/*
 * Handles the reply to a UPnP AVTransport Play action (jupnp): success tells the cast host that
 * playback started and, when the video has a saved start position, sends a relative-time Seek on
 * the AV transport service; a Play failure goes to the host with the reply's message.
 */
package unnamed;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.model.SeekMode;
import org.jupnp.model.ModelUtil;

/**
 * Play after the renderer took the URI; once playing, a video with a start position is sought
 * there (REL_TIME).
 */
public final class TransportActionCallback extends Play {
    public final CastController host;
    public final ControlPoint controlPoint;
    public final RemoteService avService;

    public TransportActionCallback(CastController host, RemoteService service, ControlPoint controlPoint, RemoteService avService) {
        super(service);
        this.host = host;
        this.controlPoint = controlPoint;
        this.avService = avService;
    }

    @Override
    public void success(ActionInvocation invocation) {
        host.onPlaying();
        // The position is in milliseconds and is truncated to whole seconds, so 90,500 ms seeks to
        // 90 s and anything under 1,000 ms sends no seek at all.
        long seconds = host.video.position / 1000L;
        if (seconds > 0) {
            controlPoint.execute(new Seek(avService, SeekMode.REL_TIME, ModelUtil.toTimeString(seconds)) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                }
            });
        }
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        host.onFailed(defaultMsg);
    }
}
