/*
 * Binder interface for invalidation callbacks; proxies write DESCRIPTOR as the token ahead of the
 * table names.
 */
package app.invalidation;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceCallback extends IInterface {

    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidated(String[] tables) throws RemoteException;
}
