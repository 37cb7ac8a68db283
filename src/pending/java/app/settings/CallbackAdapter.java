/*
 * Forwards connection callbacks to one delegate object, whose expected type depends on the
 * callback: connection events go to a connection listener, failures to a failure listener, and
 * results to a base client. getInstance shares one adapter created lazily.
 */
package app.settings;

public final class CallbackAdapter implements ConnectionCallbacks, ResultCallback, DeliveryCallback {
    /**
     * Zero mode, timeout and retries, with both flags off.
     */
    public static final RetryPolicy defaultConfig = new RetryPolicy(0, 0, 0, false, false);
    public static CallbackAdapter instance;
    public Object delegate;

    public CallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    public static synchronized CallbackAdapter getInstance() {
        CallbackAdapter adapter;
        synchronized (CallbackAdapter.class) {
            // The shared instance is made on first call and has a null delegate.
            if (instance == null) {
                instance = new CallbackAdapter();
            }
            adapter = instance;
        }
        return adapter;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        ((api.ConnectionListener) this.delegate).handleSuspended(cause);
    }

    @Override
    public final void onConnected() {
        ((api.ConnectionListener) this.delegate).handleConnected();
    }

    @Override
    public final void onResult(status.ConnectionResult connectionResult) {
        // An error code of zero counts as success; any other code goes to the client's delivery
        // callback, or is dropped when none is set.
        boolean succeeded = connectionResult.errorCode == 0;
        BaseClient client = (BaseClient) this.delegate;
        if (succeeded) {
            client.requestService(null, client.getRequiredScopes());
            return;
        }
        DeliveryCallback callback = client.deliveryCallback;
        if (callback != null) {
            callback.onResultDelivered(connectionResult);
        }
    }

    @Override
    public final void onResultDelivered(status.ConnectionResult connectionResult) {
        ((api.FailureListener) this.delegate).handleFailure(connectionResult);
    }

    public CallbackAdapter() {
    }
}
