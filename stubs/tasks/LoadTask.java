// Stand-in for the ads SDK's background task that loads an interstitial ad (kind 12). Plain: the
// loader it hands the request to serves no ad, so the callback hears "no fill".
package tasks;

import android.content.Context;

import com.google.android.gms.internal.ads.cc;

public final class LoadTask implements Runnable {
    private final Context context;
    private final adrequest.AdRequestData request;
    private final q2.b_2 callback;

    public LoadTask(Context context, adrequest.AdRequestData request, q2.b_2 callback, int kind) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new cc(context, 0, request.request).n(callback);
    }
}
