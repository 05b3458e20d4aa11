/*
 * Binder interface with one remote call that can throw RemoteException across processes.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallbackService extends IInterface {
	void sendCallback(ParcelPair info, SignInCallbacks allScopes) throws RemoteException;
}
