/*
 * Binder base that registers itself as the local interface for its descriptor and routes incoming
 * transactions to an overridable dispatch hook.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
   private static RemoteStubMarker markerInterface;

   protected RemoteStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return false;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean result = false;
      // Codes above LAST_CALL_TRANSACTION are system transactions handled by Binder. For user
      // codes, enforceInterface throws SecurityException if the caller's interface token differs
      // from this descriptor.
      if (code > IBinder.LAST_CALL_TRANSACTION) {
         result = super.onTransact(code, data, reply, flags);
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // dispatchTransact runs unless Binder already handled the code; its default false reports
      // the code as unknown.
      return result ? true : this.dispatchTransact(code, data, reply, flags);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}
