/*
 * Passes a list of Bundles across a Binder in chunks, so no single reply exceeds the IPC size
 * limit. In the same process, fromBinder returns the stored list directly. Otherwise it repeatedly
 * sends transaction code 1 with the index of the next wanted bundle. onTransact answers each one
 * with pairs of status 1 plus a bundle until the reply reaches MAX_IPC_SIZE, then writes 2 if
 * bundles remain or 0 when done. Example: with 5 bundles and room for 3, the first reply ends in
 * 2, and the client resends index 3 and receives 2 bundles followed by 0.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class BundleListBinder extends Binder {
   public final ImmutableList list;

   public BundleListBinder(List bundles) {
      this.list = ImmutableList.copyOf(bundles);
   }

   public static ImmutableList fromBinder(IBinder binder) {
      if (binder instanceof BundleListBinder) {
         return ((BundleListBinder)binder).list;
      }

      ImmutableList.Builder builder = ImmutableList.builder();
      int index = 0;
      // Reply status: 1 = a bundle follows, 2 = more remain, 0 = done
      int status = 1;
      while (status != 0) {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            data.writeInt(index);
            try {
               // Flags 0 makes this a blocking call. A RemoteException is rethrown unchecked, so
               // callers get no partial list.
               binder.transact(1, data, reply, 0);
            } catch (RemoteException e) {
               throw new RuntimeException(e);
            }

            while (true) {
               status = reply.readInt();
               if (status != 1) {
                  break;
               }

               Bundle bundle = reply.readBundle();
               // A null bundle in the reply fails here with NullPointerException, not later in the
               // builder.
               bundle.getClass();
               builder.add(bundle);
               ++index;
            }
         } finally {
            // Both parcels are recycled on every round, including when the transaction throws.
            reply.recycle();
            data.recycle();
         }
      }

      return builder.build();
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         return super.onTransact(code, data, reply, flags);
      }

      // A call without a reply parcel cannot carry any bundles back, so it is reported as
      // unhandled.
      if (reply == null) {
         return false;
      }

      ImmutableList bundles = this.list;
      int size = bundles.size();
      int index;
      // The size limit is checked before each bundle is written, so the last bundle written may
      // push the reply past MAX_IPC_SIZE.
      for (index = data.readInt(); index < size && reply.dataSize() < DrmUuids.MAX_IPC_SIZE; index++) {
         reply.writeInt(1);
         reply.writeBundle((Bundle)bundles.get(index));
      }

      reply.writeInt(index < size ? 2 : 0);
      return true;
   }
}
