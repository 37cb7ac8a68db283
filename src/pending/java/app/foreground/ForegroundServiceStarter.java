/*
 * Calls startForeground on WorkManager's SystemForegroundService with a notification and service
 * type, either directly or through a variant that catches refusals and logs a warning instead of
 * throwing.
 */
package app.foreground;

import U0.x_2;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundServiceStarter {
    public static void startForeground(SystemForegroundService foregroundService, int notificationId, Notification notification, int foregroundServiceType) {
        // Any exception from startForeground reaches the caller.
        foregroundService.startForeground(notificationId, notification, foregroundServiceType);
    }

    /**
     * When startup is refused, the service stays out of the foreground and the caller is not told,
     * since both exceptions are swallowed.
     */
    public static void startForegroundSafely(SystemForegroundService foregroundService, int notificationId, Notification notification, int foregroundServiceType) {
        try {
            foregroundService.startForeground(notificationId, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            x_2 logger = x_2.d();
            String str = SystemForegroundService.u;
            // The warning is written only when the logger's level field is at most 5.
            if (logger.a <= 5) {
                Log.w(str, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            x_2 logger = x_2.d();
            String str = SystemForegroundService.u;
            if (logger.a <= 5) {
                Log.w(str, "Unable to start foreground service", e);
            }
        }
    }
}
