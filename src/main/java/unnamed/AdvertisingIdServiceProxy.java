/*
 * Client-side binder proxy for an advertising ID service. Each method takes a request parcel, runs
 * one transaction by code through transactAndRead, reads a single value from the reply and
 * recycles the reply. Only the id string and two booleans cross the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BaseBinderProxy implements AdvertisingIdService {

    AdvertisingIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainRequestParcel());
        String id = reply.readString();
        // The value is read before recycle, because a recycled parcel may be handed out again and
        // must not be read afterward.
        reply.recycle();
        return id;
    }

    @Override
    public final boolean requestLimitAdTracking(boolean z) throws RemoteException {
        Parcel request = obtainRequestParcel();
        ParcelCodec.writeBoolean(request, true);
        Parcel reply = transactAndRead(2, request);
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndRead(6, obtainRequestParcel());
        boolean result = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
