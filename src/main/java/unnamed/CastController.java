package unnamed;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.VideoItem;

/**
 * Casts one video to one DLNA renderer: SetAVTransportURI, then Play, then a seek to the start
 * position. Reports the outcome as a toast; once it plays, the screen that cast it (if any) goes
 * into its casting state.
 */
public final class CastController {
    public final CastVideo video;
    public final Device device;
    public VideoActivity screen;

    public CastController(CastVideo video, Device device) {
        this.video = video;
        this.device = device;
    }

    /** Starts the cast; false when the device or its transport service is gone. */
    public boolean cast() {
        DlnaController controller = DlnaControllerHolder.INSTANCE;
        RemoteService service = controller.findService(device, DlnaController.SERVICE_NAMESPACE, "AVTransport");
        if (service == null || controller.upnpService == null) return false;
        ControlPoint controlPoint = controller.upnpService.getControlPoint();
        controlPoint.execute(new SetUriCallback(this, service, video.url, metadata(), controlPoint, service));
        return true;
    }

    /** DIDL-Lite describing the video, as renderers expect with the URI; "" when it cannot be built. */
    public String metadata() {
        try {
            DIDLContent content = new DIDLContent();
            content.addItem(new VideoItem("0", "-1", video.name == null ? "" : video.name, "", new Res(new ProtocolInfo("http-get:*:video/*:*"), null, video.url)));
            return new DIDLParser().generate(content);
        } catch (Exception e) {
            return "";
        }
    }

    public void onPlaying() {
        App.postOnMain(() -> {
            MediaSecret.showToast(R.string.player_cast_playing);
            if (screen != null) screen.startCast(device, video.position);
        });
    }

    public void onFailed(String message) {
        App.postOnMain(() -> MediaSecret.showToast(message));
    }
}
