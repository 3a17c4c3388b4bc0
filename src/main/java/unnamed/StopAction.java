package unnamed;

import com.tornerix.android.tv.App;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.avtransport.callback.Stop;

/**
 * AVTransport Stop of a cast: stops playback on the cast device; a refusal is reported to the
 * player.
 */
public final class StopAction extends Stop {
    public final PlayerHelper helper;
    public final CastControl listener;

    public StopAction(PlayerHelper helper, RemoteService service, CastControl listener) {
        super(service);
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        App.postOnMain(new ControlFailureTask(helper, listener, 1));
    }
}
