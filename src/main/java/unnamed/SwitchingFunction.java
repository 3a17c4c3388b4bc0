package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.common.base.Function;

/**
 * The mode chooses the role: mode 0 maps a LookupResult, and any other mode turns a Throwable into
 * a failed RequestResult.
 */
public final class SwitchingFunction implements Function {
    public final int mode;

    public SwitchingFunction(RequestParams sessionImpl, int mode) {
        this.mode = mode;
        this.owner = sessionImpl;
    }

    public final RequestParams owner;

    @Override
    public Object apply(Object object) {
        switch (mode) {
            case 0: {
                LookupResult result = (LookupResult) object;
                return PlayerSession.mapResult(owner, result);
            }
            default: {
                // Here the input must be a Throwable; it is logged and replaced by a RequestResult
                // with -1, stamped with the current elapsed real time.
                androidx.media3.common.util.Log.e("MediaSessionImpl", "Failed fetching recent media item at boot time.", (Throwable) object);
                return new RequestResult(-1, SystemClock.elapsedRealtime(), owner, new ErrorInfo("no error message provided", -1,
                        Bundle.EMPTY), null, 4);
            }
        }
    }

    @Override
    public Object dispatch(PlayerSession playerSession, Callback3 remoteSessionTask, int i) {
        return playerSession.execute(remoteSessionTask, owner);
    }
}
