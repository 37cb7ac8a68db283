// Stand-in for the ads SDK's receiver registration on Android 13 and later, which must say
// whether other apps may send to the receiver: these receivers hear only the system.
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverUtils {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
