/*
 * Wraps receiver registration and foreground-service start. If flag bit 4 is set and no permission
 * is given, registration is guarded by a package-specific permission that the app itself must
 * hold. Otherwise the call goes to the flag-taking registerReceiver overload.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import permission.Permissions;

import text.Strings;

public abstract class BroadcastCompat {
    public static Intent registerReceiverCompat(
            Context context,
            BroadcastReceiver broadcastReceiver,
            IntentFilter intentFilter,
            String str,
            Handler handler,
            int i) {
        if ((i & 4) != 0 && str == null) {
            String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // For example, with i=4 and str null, a non-zero check result for
            // "<package>.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" throws.
            if (Permissions.check(context, permission) != 0) {
                throw new RuntimeException(Strings.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler);
        }
        // Only bit 1 of i reaches the platform; for example, i=5 with a non-null str passes 1.
        return context.registerReceiver(broadcastReceiver, intentFilter, str, handler, i & 1);
    }

    public static ComponentName startForegroundServiceCompat(
            Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
