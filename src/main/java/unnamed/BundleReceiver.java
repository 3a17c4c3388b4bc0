/*
 * A binder interface that delivers a Bundle together with a media controller callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleReceiver extends IInterface {
    void onBundleReceived(androidx.media3.session.IMediaController callback, Bundle bundle) throws RemoteException;
}
