/*
 * Builds a home-screen widget whose buttons open RecordCard with a "DIRECTION" extra of "-", "+"
 * or "~". onUpdate first gives every widget the three-button layout. It then calls
 * onAppWidgetOptionsChanged for each widget that has a known minimum width, and that method picks
 * the widget_1, widget_2 or widget_3 layout from the width. The expense and income intents come
 * from shared static helpers, while the "~" intent is built inline in both places.
 */
package com.dortezo.oleg.wallets.App;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetProvider extends AppWidgetProvider {
    public static PendingIntent getExpensePendingIntent(Context context) {
        PendingIntent expensePendingIntent;
        Log.d("WidgetProvider", "getExpensePendingIntent: ");
        Intent expenseIntent = new Intent(context, RecordCard.class);
        expenseIntent.putExtra("DIRECTION", "-");
        // Intents that differ only in extras count as the same PendingIntent, so the separate
        // request codes 77, 88 and 99 keep the three buttons' intents apart.
        expensePendingIntent = PendingIntent.getActivity(context, 77, expenseIntent, PendingIntent.FLAG_IMMUTABLE);
        return expensePendingIntent;
    }

    public static PendingIntent getIncomePendingIntent(Context context) {
        PendingIntent incomePendingIntent;
        Intent incomeIntent = new Intent(context, RecordCard.class);
        incomeIntent.putExtra("DIRECTION", "+");
        incomePendingIntent = PendingIntent.getActivity(context, 88, incomeIntent, PendingIntent.FLAG_IMMUTABLE);
        return incomePendingIntent;
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // The minimum width is read in dp from the options stored by the manager.
        int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        RemoteViews widgetView = null;
        int numOfCol = 2;
        while (((numOfCol * 70) - 30) < width) numOfCol++;
        numOfCol--;
        if (numOfCol>3)numOfCol = 3;
        // numOfCol is always 1, 2 or 3 here, so one of the cases always sets widgetView.
        switch (numOfCol){
            case 1:
                widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_1);
                widgetView.setOnClickPendingIntent(R.id.expenseBtn,getExpensePendingIntent(context));
                break;
            case 2:
                widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_2);
                widgetView.setOnClickPendingIntent(R.id.expenseBtn, getExpensePendingIntent(context));
                widgetView.setOnClickPendingIntent(R.id.incomeBtn, getIncomePendingIntent(context));
                break;
            case 3:
                widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_3);
                widgetView.setOnClickPendingIntent(R.id.expenseBtn, getExpensePendingIntent(context));
                widgetView.setOnClickPendingIntent(R.id.incomeBtn, getIncomePendingIntent(context));
                Intent transIntent = new Intent(context, RecordCard.class);
                transIntent.putExtra("DIRECTION", "~");
                PendingIntent transPendingIntent = PendingIntent.getActivity(context, 99, transIntent, PendingIntent.FLAG_IMMUTABLE);
                widgetView.setOnClickPendingIntent(R.id.transferBtn, transPendingIntent);
                break;
        }
        appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];
        PendingIntent expensePendingIntent = getExpensePendingIntent(context);
        PendingIntent incomePendingIntent = getIncomePendingIntent(context);

        Intent transIntent = new Intent(context, RecordCard.class);
        transIntent.putExtra("DIRECTION", "~");
        PendingIntent transPendingIntent = PendingIntent.getActivity(context, 99, transIntent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_3);
        widgetView.setOnClickPendingIntent(R.id.expenseBtn, expensePendingIntent);
        widgetView.setOnClickPendingIntent(R.id.incomeBtn, incomePendingIntent);
        widgetView.setOnClickPendingIntent(R.id.transferBtn, transPendingIntent);
        // Every widget first gets the full three-button layout.
        appWidgetManager.updateAppWidget(appWidgetIds, widgetView);
        for (int id : appWidgetIds) {
            Bundle options = appWidgetManager.getAppWidgetOptions(id);
            // A minimum width of 0 means the host has reported no size, so that widget keeps the
            // three-button layout.
            if (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0)
                onAppWidgetOptionsChanged(context, appWidgetManager, id, options);
        }
    }
}
