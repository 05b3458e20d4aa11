/*
 * Delivers an int result code and a Bundle, possibly across processes. An instance built with the
 * public constructor is local: send calls onReceiveResult directly, or posts it to the handler if
 * one was given. Writing it to a Parcel creates a ResultStub binder once and writes that binder.
 * The copy read back from the parcel is remote, and its send goes through the binder to
 * ResultStub, which calls the original's onReceiveResult. Subclasses override onReceiveResult,
 * which does nothing here.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class ResultReceiver implements Parcelable {
    final boolean local;
    final Handler handler;
    ResultCallback2 binder;

    public void send(int resultCode, Bundle resultData) {
        if (local) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            }else {
                onReceiveResult(resultCode, resultData);
            }
        } else if (binder != null) {
            try {
                binder.onTransact(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Locking ensures that concurrent writes create only one stub, so every parcel carries the
        // same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new ResultStub();
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    /**
     * A local instance; results go to onReceiveResult, on the handler's thread if one is given.
     */
    public ResultReceiver(Handler handler) {
        local = true;
        this.handler = handler;
    }

    ResultReceiver(Parcel p) {
        local = false;
        handler = null;
        // A remote copy has no handler; results are delivered only through the binder.
        binder = ResultCallback2.Stub.asInterface(p.readStrongBinder());
    }

    class ResultRunnable implements Runnable{
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    class ResultStub extends ResultCallback2.Stub {
        @Override
        public void onTransact(int resultCode, Bundle resultData) {
            // Runs in the original process and uses the original instance's handler, if it has
            // one.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            }else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }
}
