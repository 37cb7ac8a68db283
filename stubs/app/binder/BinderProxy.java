// Stand-in for the billing client's base proxy to a remote service: remote the service's binder,
// obtainParcel a parcel that starts with the service's interface token.
package app.binder;

import android.os.IBinder;
import android.os.Parcel;

public class BinderProxy {
    public IBinder remote;
    public String descriptor;

    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }
}
