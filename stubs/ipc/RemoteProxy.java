// Stand-in for the ads SDK's proxy to a remote service: obtainParcel a parcel for a call,
// transact sends it as the given call.
package ipc;

import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteProxy {
    Parcel obtainParcel();

    void transact(Parcel parcel, int code) throws RemoteException;
}
