package unnamed;

import android.os.RemoteException;

public final class ItemCallbackAdapter implements ItemCallback {
   public final int type;
   public final MediaSessionImpl session;
   public final DanmakuRequest request;

   public ItemCallbackAdapter(MediaSessionImpl session, DanmakuRequest request, int type) {
      this.type = type;
      this.session = session;
      this.request = request;
   }

   @Override
   public final void notify(RemoteListener listener, int sequence) throws RemoteException {
      switch (this.type) {
         // Type 0 reports a full state change and any other type a state update. Both send the
         // request's bundle of the current player state.
         case 0:
            MediaSessionImpl impl = this.session;
            listener.onStateChanged(impl.binder, sequence, this.request.toBundle(impl.getPlayerState(), true), true);
            break;
         default:
            impl = this.session;
            listener.onStateUpdated(impl.binder, sequence, this.request.toBundle(impl.getPlayerState(), true));
      }
   }
}
