package unnamed;

import com.tornerix.android.tv.App;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.support.avtransport.callback.Pause;

/**
 * AVTransport Pause of a cast: pauses playback on the cast device; the player then shows the new
 * state, or the refusal.
 */
public final class PauseAction extends Pause {
    public final PlayerHelper helper;
    public final CastControl listener;

    public PauseAction(PlayerHelper helper, RemoteService service, CastControl listener) {
        super(service);
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void success(ActionInvocation invocation) {
        App.postOnMain(listener::onTogglePlayback);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        App.postOnMain(new ControlFailureTask(helper, listener, 1));
    }
}
