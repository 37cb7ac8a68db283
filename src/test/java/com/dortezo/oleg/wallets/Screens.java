package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.App.Calculator;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the wallet, currency and rate tests do as a user: type into the calculator a card opened,
 * drag a list row, read a list, a dialog or a table.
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

    // Waits up to 5 s for work on another thread (a web rate, a rescale), running what it posts
    // to the main thread.
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }

    // A device creates the manifest's providers at start, Robolectric only when one is queried;
    // Picasso takes its context from its provider.
    static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dortezo.oleg.wallets.com.squareup.picasso");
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

    // The texts of one view in each row of a list.
    static List<String> rows(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    // The text of the message dialog shown last (AppUtils.showMessageDialog shows it as the title).
    static String lastMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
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
}
