/*
 * Static wrappers around platform calls from newer API levels: building notification channels,
 * looking one up, setting two JobInfo constraints, registering a non-exported receiver and
 * clipping a canvas. Callers do their own version checks, as InsetDrawable does before
 * clipOutRect.
 */
package app.ui.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class NotificationChannels {

    public static NotificationChannel importDatabaseChannel() {
        // IMPORTANCE_NONE keeps notifications on this channel from being shown. Its id differs
        // from the one that the wallet and CSV export channels share.
        return new NotificationChannel("com.example.pockets", "Import_Database_Worker", NotificationManager.IMPORTANCE_NONE);
    }

    public static NotificationChannel createWalletChannel(String channel) {
        return new NotificationChannel("com.example.wallets", channel, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean b) {
        builder.setRequiresStorageNotLow(b);
    }

    public static NotificationChannel exportCsvChannel() {
        return new NotificationChannel("com.example.wallets", "Export_To_CSV_Worker", NotificationManager.IMPORTANCE_NONE);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created yet.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String channel) {
        return new NotificationChannel("com.google.android.gms.availability", channel, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Intent registerUnexportedReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing is registered. The call only returns the current sticky
        // intent that matches the filter, or null if there is none.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean b) {
        builder.setRequiresBatteryNotLow(b);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
