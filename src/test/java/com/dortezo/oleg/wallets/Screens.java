package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import database.AppDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do as a user: start the app and open the screens it starts, type into the
 * calculator, tap, drag and read list rows and dialogs; and the rows they start from.
 */
final class Screens {
    private Screens() {
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits up to 10 s for work on other threads, running what it posts to the main thread.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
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

    // The database helper is a static singleton, and FileProvider keeps the folders it first saw
    // in a static map; each test starts with a new data directory.
    static void closeDatabase() throws Exception {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    // The app's start: its launcher screen.
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    // Starts the app and opens the screen its side panel item starts, with the intent it sent.
    static <T extends Activity> ActivityController<T> fromSidePanel(int item, Class<T> screen) {
        MainActivity main = start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ActivityController<T> controller = Robolectric.buildActivity(screen, nextStart(main, screen)).setup();
        idle();
        return controller;
    }

    // The main screen's menu item opens a new record of its kind.
    static RecordCard newRecord(MainActivity main, int menuItem) {
        main.onOptionsItemSelected(new RoboMenuItem(menuItem));
        return openStarted(main, RecordCard.class);
    }

    // Starts the screen that caller started for a result last, with the intent it sent.
    static <T extends Activity> T openStarted(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    // Starts the screen that caller started last, with the intent it sent.
    static <T extends Activity> T openStartedPlain(Activity caller, Class<T> screen) {
        T started = Robolectric.buildActivity(screen, nextStart(caller, screen)).setup().get();
        idle();
        return started;
    }

    // The intent of the screen that caller started last. Robolectric logs each start in two
    // lists, one of them for results (request -1 for a plain start); it goes from both.
    private static Intent nextStart(Activity caller, Class<?> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ShadowActivity.IntentForResult sameStart = shadowOf(caller).peekNextStartedActivityForResult();
        if (sameStart != null && sameStart.intent.filterEquals(intent)) {
            shadowOf(caller).getNextStartedActivityForResult();
        }
        return intent;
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

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The text of the message dialog shown last (AppUtils.showMessageDialog shows it as the title).
    static String lastMessage() {
        return text(ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle));
    }

    // The first view of a type in a view tree, e.g. the list of a dialog.
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int viewId) {
        return text(row(list, position).findViewById(viewId));
    }

    // The texts of one view in each row a list shows.
    static List<String> rows(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i).findViewById(viewId)));
        }
        return texts;
    }

    // Lays the list out (a window of 480 x 4000) and gives the row at the position.
    static View laidOut(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return row(list, position);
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

    // Long-presses a row and drags it onto another, as a finger does.
    static void fingerDrag(RecyclerView list, int from, int to) {
        View start = laidOut(list, from);
        View end = laidOut(list, to);
        float x = start.getWidth() / 2f;
        float y = (start.getTop() + start.getBottom()) / 2f;
        float endY = (end.getTop() + end.getBottom()) / 2f + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (endY - y) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            laidOut(list, 0);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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

    // The columns of each stored row, by spaces, the rows by "; ".
    static String stored(Uri uri, String[] projection, String order, String... columns) {
        StringBuilder rows = new StringBuilder();
        Cursor cursor = resolver().query(uri, projection, null, null, order);
        while (cursor.moveToNext()) {
            rows.append(rows.length() == 0 ? "" : "; ");
            for (int i = 0; i < columns.length; i++) {
                rows.append(i == 0 ? "" : " ").append(cursor.getString(cursor.getColumnIndexOrThrow(columns[i])));
            }
        }
        cursor.close();
        return rows.toString();
    }

    // The one value of a column in the rows that match.
    static String value(Uri uri, String[] projection, String column, String selection) {
        List<String> values = column(uri, projection, column, selection, null);
        assertEquals(1, values.size());
        return values.get(0);
    }

    // A saved record of one purchase item in the base wallet (id 1, US dollars), as RecordCard
    // writes it, with the wallet balance it leaves.
    static int addRecord(String direction, String amount, int categoryId, String notes, LocalDate day, int hours, boolean template) {
        ContentValues record = new ContentValues();
        record.put("RecordDirection", direction);
        record.put("Amount", Double.parseDouble(amount));
        record.put("CurrencyID", 840);
        record.put("WalletID", 1);
        record.putNull("PairedWalletID");
        record.put("Notes", notes);
        record.put("DayInYear", day.getYear() * 1000 + day.getDayOfYear());
        record.put("Year", day.getYear());
        record.put("Month", day.getMonthValue());
        record.put("Day", day.getDayOfMonth());
        record.put("Hours", hours);
        record.put("Minutes", 0);
        record.put("Seconds", 0);
        record.put("Rating", 0f);
        record.put("IsMaster", template ? 1 : 0);
        record.put("IsReceipt", 0);
        int id = Integer.parseInt(resolver().insert(DataProvider.recordsUri, record).getLastPathSegment());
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

    // A tag, linked to the records.
    static int addTag(String name, int... records) {
        ContentValues tag = new ContentValues();
        tag.put("TagName", name);
        int id = Integer.parseInt(resolver().insert(DataProvider.tagsUri, tag).getLastPathSegment());
        for (int record : records) {
            ContentValues link = new ContentValues();
            link.put("TagId", id);
            link.put("RecordId", record);
            resolver().insert(DataProvider.tagsToRecordsMapUri, link);
        }
        return id;
    }

    // A planned payment as its card saves it: 500 dollars at a time towards 3000.
    static int addPayment(String name, String direction, String frequency, int start, int end, boolean closed) {
        ContentValues values = new ContentValues();
        values.put("PaymentsName", name);
        values.put("PaymentsDirection", direction);
        values.put("PaymentsSinglePayment", 500.0);
        values.put("PaymentsAmount", 0.0);
        values.put("PaymentsTargetAmount", 3000.0);
        values.put("PaymentsFrequency", frequency);
        values.put("PaymentsStartDate", start);
        values.put("PaymentsEndDate", end);
        values.put("PaymentsNote", "");
        values.put("PaymentsCurrencyID", 840);
        values.put("PaymentsReminderIsOn", 0);
        values.put("PaymentsIsClosed", closed ? 1 : 0);
        values.put("PaymentsIcon", "cat_food_cart");
        values.put("PaymentsPosition", 0);
        return Integer.parseInt(resolver().insert(DataProvider.paymentsUri, values).getLastPathSegment());
    }

    // A discount card as its card saves it, in dollars.
    static int addDiscount(String name, String direction, String saved) {
        ContentValues values = new ContentValues();
        values.put("DiscountName", name);
        values.put("DiscountDirection", direction);
        values.put("DiscountPercent", "0");
        values.put("DiscountCurrencyID", 840);
        values.put("DiscountTotalSpent", "0");
        values.put("DiscountTotalSaved", saved);
        values.put("DiscountTargetAmount", "0");
        values.put("DiscountNote", "");
        values.put("DiscountIsObsolete", 0);
        values.put("DiscountIcon", "cat_food_cart");
        values.put("DiscountPosition", 0);
        return Integer.parseInt(resolver().insert(DataProvider.discountsUri, values).getLastPathSegment());
    }

    // A currency row as the currencies screen adds it from the ISO list.
    static void addCurrency(int id, String code, String symbol, String rate) {
        ContentValues currency = new ContentValues();
        currency.put("_id", id);
        currency.put("Code", code);
        currency.put("Symbol", symbol);
        currency.put("MinorUnits", 2);
        currency.put("CurrRate", Double.parseDouble(rate));
        currency.put("Flag", "flag_" + code.toLowerCase());
        currency.put("Position", 1);
        resolver().insert(DataProvider.currenciesUri, currency);
    }

    // Picks the currency of the code in a card's currency spinner.
    static void choose(Spinner currencies, String code) {
        for (int i = 0; i < currencies.getAdapter().getCount(); i++) {
            if (((Currency) currencies.getAdapter().getItem(i)).code.equals(code)) {
                currencies.setSelection(i);
            }
        }
        idle();
    }

    // Sets columns of a stored row: name, value, name, value, ...
    static void update(Uri uri, int id, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        resolver().update(uri, values, "_id = " + id, null);
    }
}
