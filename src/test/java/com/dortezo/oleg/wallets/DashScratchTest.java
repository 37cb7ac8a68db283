package com.dortezo.oleg.wallets;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DashScratchTest {
    @org.junit.Before
    public void startPicasso() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.dortezo.oleg.wallets.com.squareup.picasso");
    }

    @After
    public void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() {
        android.content.ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor c = r.query(DataProvider.categoriesUri, new String[]{"Categories1._id", "Categories1.CategoryName", "Categories1.Level", "Categories1.ParentCategoryId", "Categories1.Direction", "Categories1.Icon"}, null, null, "Categories1._id");
        while (c.moveToNext()) System.out.println("cat " + c.getInt(0) + " " + c.getString(1) + " L" + c.getInt(2) + " p" + c.getInt(3) + " " + c.getString(4) + " " + c.getString(5));
        c.close();
        ContentValues v = new ContentValues();
        v.put("RecordDirection", "-"); v.put("Amount", 12.5); v.put("CurrencyID", 840); v.put("WalletID", 1);
        v.put("DayInYear", 2026352); v.put("Year", 2026); v.put("Month", 11); v.put("Day", 18); v.put("Hours", 10); v.put("Minutes", 0); v.put("Seconds", 0); v.put("IsMaster", 0);
        String id = r.insert(DataProvider.recordsUri, v).getLastPathSegment();
        ContentValues p = new ContentValues();
        p.put("RecordID", id); p.put("PurchaseItemAmount", 12.5); p.put("PurchaseItemAmountInWalletCurrency", 12.5); p.put("PurchaseItemAmountInDollars", 12.5); p.put("CategoryID", 2);
        r.insert(DataProvider.purchaseItemsInRecordsUri, p);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        activity.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.homeRecyclerView);
        dump(list, "");
    }
}
