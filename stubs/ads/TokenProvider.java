// Stand-in for the ads SDK's service that gives a request token.
package ads;

import android.os.RemoteException;

public interface TokenProvider {
    String getToken() throws RemoteException;
}
