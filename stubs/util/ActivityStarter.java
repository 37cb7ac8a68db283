// Stand-in for the ads SDK's activity starter: start starts an activity, startTracked starts one
// for an ad overlay with the overlay's tracker and tracking data (nothing tracks it here).
package util;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.wl;

public class ActivityStarter {
    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startTracked(Context context, Intent intent, wl tracker, String trackingData) {
        context.startActivity(intent);
    }
}
