/*
 * Binder interface that receives an int result code with a Bundle; its DESCRIPTOR gives the dotted
 * name of the support-library IResultReceiver interface.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {

    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;
}
