// Stand-in for the ads SDK's proxy to a remote app event listener.
package binders;

import android.os.IBinder;

public final class AppEventBinderProxy implements AppEventBinder {
    private final IBinder remote;

    public AppEventBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
