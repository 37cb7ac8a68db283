package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @After
    public void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @Test
    public void addExpense() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.records_menu_item_expense));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        RecordCard card = Robolectric.buildActivity(RecordCard.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        card.keyboardListener.onKey(1, null);
        card.keyboardListener.onKey(2, null);
        card.keyboardListener.onKey(5, null);
        System.out.println("amount text " + card.amountText.getText());
        RecyclerView items = card.findViewById(R.id.rec_items_recycler);
        items.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 400, 800);
        System.out.println("items " + items.getChildCount());
        items.getChildAt(0).findViewById(R.id.category_name).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        System.out.println("pick " + pick.intent + " " + pick.requestCode);
        Intent picked = new Intent(pick.intent).putExtra("IdOfCategory", 1);
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_rec));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor c = resolver.query(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, null, null, null);
        System.out.println("records " + c.getCount());
        while (c.moveToNext()) {
            System.out.println(c.getString(c.getColumnIndex("Amount")) + " " + c.getString(c.getColumnIndex("RecordDirection")) + " " + c.getString(c.getColumnIndex("CategoryName")));
        }
        Cursor w = resolver.query(DataProvider.walletsUri, AppDatabase.walletColumns, null, null, null);
        while (w.moveToNext()) System.out.println("wallet " + w.getString(w.getColumnIndex("WalletAmount")));
    }
}
