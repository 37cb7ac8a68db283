/*
 * Client-side binder stub for invalidation callbacks. onInvalidated writes the interface token and
 * the table names into a parcel and sends them to the remote binder as one-way transaction code 1.
 */
package app.invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvalidationProxy implements MultiInstanceCallback {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onInvalidated(String[] tables) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(MultiInstanceCallback.DESCRIPTOR);
            parcel.writeStringArray(tables);
            // one-way call
            this.remote.transact(1, parcel, null, 1);
        } finally {
            // Runs even when transact throws, so the obtained parcel always goes back to the pool.
            parcel.recycle();
        }
    }
}
