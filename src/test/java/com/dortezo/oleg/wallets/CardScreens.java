package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.squareup.picasso.PicassoProvider;

import database.AppDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the budget, payment and discount-card tests do as a user: open the screen a list or card
 * started, type into the calculator, read and drag list rows; and the records they start from.
 */
final class CardScreens {
    private CardScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A device creates the manifest's providers at start, Robolectric only when one is queried;
    // Picasso takes its context from its provider.
    static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dortezo.oleg.wallets.com.squareup.picasso");
    }

    // A device starts WorkManager through androidx.startup; Robolectric runs no initializer.
    static void startWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    // The database helper is a static singleton, and FileProvider keeps the cache folder it
    // first saw in a static map; each test starts with a new data directory.
    static void closeDatabase() throws Exception {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
    }

    // Starts the screen that caller started for a result last, with the intent it sent.
    static <T extends Activity> T openStarted(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    // Starts the screen that caller started last (not for a result), with the intent it sent.
    static <T extends Activity> T openStartedPlain(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric logs a plain start as a start for a result too (request -1); it goes with it.
        ShadowActivity.IntentForResult sameStart = shadowOf(caller).peekNextStartedActivityForResult();
        if (sameStart != null && sameStart.requestCode == -1 && sameStart.intent.filterEquals(intent)) {
            shadowOf(caller).getNextStartedActivityForResult();
        }
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    // The screen finished: its caller gets its result for the intent that started it.
    static void returnResult(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    // Types the keys into the calculator the screen opened last and hands its result back.
    static void calculate(Activity screen, String keys) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Calculator.class.getName(), request.intent.getComponent().getClassName());
        Calculator calculator = Robolectric.buildActivity(Calculator.class, request.intent).setup().get();
        View keypad = calculator.getWindow().getDecorView();
        keypad.findViewWithTag("clear").performClick();
        for (char key : keys.toCharArray()) {
            keypad.findViewWithTag(String.valueOf(key)).performClick();
        }
        keypad.findViewWithTag("ok").performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(calculator).getResultCode(), shadowOf(calculator).getResultIntent());
        idle();
    }

    static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    // The text of the message dialog shown last (AppUtils.showMessageDialog shows it as the title).
    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    // The first list inside a view, e.g. the grid of the icon picker's dialog.
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // In the icon picker a card opened: the gallery button, and a picture the gallery returns.
    static void pickPicture(Activity card) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(card.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(card).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    // Drags the row at from onto the row at to, through the list's own touch helper.
    static void drag(RecyclerView list, int from, int to) throws Exception {
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) callbackField.get(list.getItemDecorationAt(0));
        RecyclerView.ViewHolder moved = list.findViewHolderForAdapterPosition(from);
        callback.onMove(list, moved, list.findViewHolderForAdapterPosition(to));
        callback.clearView(list, moved);
        idle();
    }

    // A record as RecordCard stores it: one purchase item, amounts in dollars, in wallet 1.
    static int insertRecord(String direction, double dollars, int paymentId, int discountId) {
        ContentValues record = new ContentValues();
        record.put("RecordDirection", direction);
        record.put("Amount", dollars);
        record.put("CurrencyID", 840);
        record.put("WalletID", 1);
        record.put("DayInYear", 2026100);
        if (paymentId != 0) {
            record.put("PaymentID", paymentId);
            record.put("PaymentAmount", dollars);
        }
        if (discountId != 0) {
            record.put("DiscountID", discountId);
        }
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(DataProvider.recordsUri, record);
        int id = Integer.parseInt(uri.getLastPathSegment());
        ContentValues item = new ContentValues();
        item.put("RecordID", id);
        item.put("PurchaseItemAmount", dollars);
        item.put("PurchaseItemAmountInDollars", dollars);
        item.put("PurchaseItemAmountInWalletCurrency", dollars);
        item.put("CategoryID", direction.equals("-") ? 1 : 27);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DataProvider.purchaseItemsInRecordsUri, item);
        return id;
    }
}
