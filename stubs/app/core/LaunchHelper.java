// Stand-in for the ads SDK's launcher of an ad's click-through activity: launch starts what an
// ad overlay's launch information names. Plain: no ad gives launch information here, so nothing
// starts and launch answers false.
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.wl;

import launch.LaunchConfig;
import launch.LaunchOptions;

public class LaunchHelper {
    public static boolean launch(Context context, LaunchConfig config, Object listener, LaunchOptions options, wl tracker, String trackingData) {
        return false;
    }
}
