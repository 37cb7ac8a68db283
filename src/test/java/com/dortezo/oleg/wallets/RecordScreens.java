package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.squareup.picasso.PicassoProvider;

import database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the main screen and records tests do as a user (open what a screen started, type into the
 * calculator, read the rows of a list) and the rows they start from.
 */
final class RecordScreens {
    private RecordScreens() {
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A device creates the manifest's providers at start, Robolectric only when one is queried;
    // Picasso takes its context from its provider.
    static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dortezo.oleg.wallets.com.squareup.picasso");
    }

    // The database helper is a static singleton; each test starts with a new data directory.
    static void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    // The screen that caller started for a result last, started with the intent it sent.
    static <T extends Activity> T openStarted(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    // Hands the result of a finished screen back to the screen that started it.
    static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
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

    // The first view of a type in a view tree.
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The text of the message dialog shown last (AppUtils.showMessageDialog shows it as the title).
    static String lastMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return ((android.widget.TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    // The row views a list shows.
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    // A saved record of one purchase item in the base wallet (id 1, US dollars), as RecordCard
    // writes it, with the wallet balance it leaves.
    static int addRecord(String direction, String amount, int categoryId, String notes, int year, int month, int day, int hours, boolean template) {
        ContentValues record = new ContentValues();
        record.put("RecordDirection", direction);
        record.put("Amount", Double.parseDouble(amount));
        record.put("CurrencyID", 840);
        record.put("WalletID", 1);
        record.putNull("PairedWalletID");
        record.put("Notes", notes);
        record.put("DayInYear", year * 1000 + java.time.LocalDate.of(year, month, day).getDayOfYear());
        record.put("Year", year);
        record.put("Month", month);
        record.put("Day", day);
        record.put("Hours", hours);
        record.put("Minutes", 0);
        record.put("Seconds", 0);
        record.put("Rating", 0f);
        record.put("IsMaster", template ? 1 : 0);
        record.put("IsReceipt", 0);
        record.putNull("_id");
        Uri uri = resolver().insert(DataProvider.recordsUri, record);
        int id = Integer.parseInt(uri.getLastPathSegment());
        ContentValues item = new ContentValues();
        item.put("RecordID", id);
        item.put("PurchaseItemAmount", Double.parseDouble(amount));
        item.put("PurchaseItemAmountInDollars", Double.parseDouble(amount));
        item.put("PurchaseItemAmountInWalletCurrency", Double.parseDouble(amount));
        item.put("PurchaseItemPosition", 0);
        item.put("CategoryID", categoryId);
        resolver().insert(DataProvider.purchaseItemsInRecordsUri, item);
        double balance = Double.parseDouble(value(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletAmount", "Wallets._id = 1"));
        ContentValues wallet = new ContentValues();
        wallet.put("WalletAmount", balance + (direction.equals("+") ? 1 : -1) * Double.parseDouble(amount));
        resolver().update(DataProvider.walletsUri, wallet, "_id = 1", null);
        return id;
    }

    // One column of the rows that match, as text.
    static List<String> column(Uri uri, String[] projection, String column, String selection, String order) {
        List<String> values = new ArrayList<>();
        Cursor cursor = resolver().query(uri, projection, selection, null, order);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return values;
    }

    // The one value of a column in the rows that match.
    static String value(Uri uri, String[] projection, String column, String selection) {
        List<String> values = column(uri, projection, column, selection, null);
        assertEquals(1, values.size());
        return values.get(0);
    }
}
