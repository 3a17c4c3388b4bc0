/*
 * Adapts a media session and a media item to ItemCallback, so a remote listener can be told about
 * that item. Each call passes the session's binder, the caller's sequence number and the item's
 * bundle.
 */
package unnamed;

import android.os.RemoteException;

public final class ItemCallbackAdapter implements ItemCallback {
   public final int type;
   public final MediaSessionImpl session;
   public final androidx.media3.common.MediaItem request;

   /**
    * The argument order is (session, request, type), and type selects the notification in
    * notifyClient.
    */
   public ItemCallbackAdapter(MediaSessionImpl session, androidx.media3.common.MediaItem request, int type) {
      this.type = type;
      this.session = session;
      this.request = request;
   }

   @Override
   public final void notifyClient(RemoteListener listener, int sequence) throws RemoteException {
      switch (this.type) {
         // Type 0 reports a full state change and any other type a state update. Both send the
         // request's bundle.
         case 0:
            MediaSessionImpl impl = this.session;
            listener.onStateChanged(impl.binder, sequence, this.request.toBundleIncludeLocalConfiguration(), true);
            break;
         default:
            impl = this.session;
            // Unlike the state-change call, the update call takes no trailing boolean.
            listener.onStateUpdated(impl.binder, sequence, this.request.toBundleIncludeLocalConfiguration());
      }
   }
}
