// Stand-in for the ads SDK's full-screen ad service: I0 sets its content callback.
package l2;

import android.os.RemoteException;

public interface K_2 {
    void I0(s_2 callback) throws RemoteException;
}
