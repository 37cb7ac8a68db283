/*
 * Turns search-box text into a SQL filter on the records list and reloads the list, and opens the
 * record editor for actions picked from a list. For text of two or more characters, it looks up
 * the ids of categories, wallets and tags whose names match the text. It then builds a where
 * clause that matches notes, amounts or any of those ids, and stores the clause on both
 * MainActivity and its RecordsFragment before calling loadRecords. The activity's
 * currentWhereClause also serves as the flag for whether a filter is active. The int kind affects
 * only onItemClick.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;

import app.records.Record;
import app.records.RecordsFragment;
import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import database.AppDatabase;
import helpers.CategoryNames;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.appcompat.widget.SearchView;

public final class RecordSearchListener implements BudgetCurrencyListener, SearchView.OnQueryTextListener {
    public final int type;
    public final MainActivity activity;

    public RecordSearchListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    private final void onPurchaseLongClick(CurrencyClearedEvent event) {
    }

    private final void onIncomeLongClick(CurrencyClearedEvent event) {
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {
        switch (this.type) {
            default:
                return;
        }
    }

    /**
     * Returning false leaves submission to SearchView's default handling; filtering already
     * happens on every text change.
     */
    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        Log.d("MainActivity", "onCreateOptionsMenu: onQueryTextChange inputString " + str);
        // Text shorter than two characters, including empty text, clears an active filter and
        // reloads all records. If no filter was set, nothing reloads. Both paths return true to
        // mark the change as handled.
        if (str.length() < 2) {
            if (this.activity.currentWhereClause != null) {
                this.activity.currentWhereClause = null;
                RecordsFragment listFragment = this.activity.getListFragment();
                listFragment.whereClause = "";
                listFragment.whereArgs = null;
                listFragment.loadRecords();
                return true;
            }
            return true;
        }
        // The text is lowercased with the default locale, and the same lowered text feeds every
        // pattern below.
        String lowerCase = str.toLowerCase();
        ContentResolver contentResolver = this.activity.getContentResolver();
        HashSet categoryIds = new HashSet();
        Cursor query = contentResolver.query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, "Categories1.CategoryName LIKE ?", new String[]{CategoryNames.concat("%", lowerCase, "%")}, null);
        while (query.moveToNext()) {
            categoryIds.add(query.getInt(query.getColumnIndexOrThrow("_id")));
        }
        query.close();
        Cursor query2 = this.activity.getContentResolver().query(DataProvider.walletsUri, new String[]{"Wallets._id", "WalletName"}, "WalletName LIKE ?", new String[]{CategoryNames.concat("%", lowerCase, "%")}, null);
        HashSet walletIds = new HashSet();
        while (query2.moveToNext()) {
            walletIds.add(query2.getInt(query2.getColumnIndexOrThrow("_id")));
        }
        query2.close();
        Cursor query3 = this.activity.getContentResolver().query(DataProvider.tagsUri, AppDatabase.tagColumns, "TagName LIKE ?", new String[]{CategoryNames.concat("%", lowerCase, "%")}, null);
        ArrayList tagIds = new ArrayList();
        while (query3.moveToNext()) {
            tagIds.add(query3.getString(query3.getColumnIndexOrThrow("_id")));
        }
        query3.close();
        // Only these two placeholders are bound, through the two whereArgs set below. The id lists
        // are written into the clause as literal values, so any clause added with a ? needs a
        // matching whereArgs entry. Example: text foo that matches categories 3 and 7 and nothing
        // else gives Notes LIKE ? OR Amount LIKE ?  OR PurchaseItems.CategoryID IN (3,7) , with
        // the id order following the HashSet.
        StringBuilder sb = new StringBuilder("Notes LIKE ? OR Amount LIKE ? ");
        if (categoryIds.size() > 0) {
            sb.append(" OR PurchaseItems.CategoryID IN (" + TextUtils.join(",", categoryIds) + ") ");
        }
        if (walletIds.size() > 0) {
            // A matched wallet selects records whose WalletID or PairedWalletID is that wallet.
            sb.append(" OR WalletID IN (" + TextUtils.join(",", walletIds) + ") OR PairedWalletID IN (" + TextUtils.join(",", walletIds) + ")");
        }
        if (tagIds.size() > 0) {
            // Tags reach records only through the tag-to-record map, so the matched tag ids are
            // first turned into record ids.
            StringBuilder sb2 = new StringBuilder(" OR Records._id IN (");
            Cursor query4 = this.activity.getContentResolver().query(DataProvider.tagsToRecordsMapUri, AppDatabase.tagMapColumns, "TagId IN (" + TextUtils.join(",", tagIds) + ")", null, null);
            HashSet hashSet = new HashSet();
            while (query4.moveToNext()) {
                hashSet.add(query4.getInt(query4.getColumnIndexOrThrow("RecordId")));
            }
            query4.close();
            sb.append(sb2.append(TextUtils.join(",", hashSet)).append(") ").toString());
        }
        this.activity.currentWhereClause = sb.toString();
        Log.d("MainActivity", "onQueryTextChange: where : " + this.activity.currentWhereClause);
        RecordsFragment listFragment2 = this.activity.getListFragment();
        listFragment2.whereClause = this.activity.currentWhereClause;
        listFragment2.whereArgs = new String[]{CategoryNames.concat("%", lowerCase, "%"), CategoryNames.concat("%", lowerCase, "%")};
        listFragment2.loadRecords();
        return true;
    }

    @Override
    public void onItemClick(ActionEvent item) {
        switch (this.type) {
            case 0:
                // The record is loaded by id, and the object that load returns is the one edited.
                // It is marked non-master, given a string resource id as its type and has setNow
                // applied. RecordCard's result comes back to MainActivity under request code 2200.
                Record record = new Record();
                record.recordId = item.getId();
                Record load = record.load(this.activity, item.getId());
                load.type = R.string.action_add_expense_goal_rec;
                load.isMaster = false;
                load.setNow();
                Intent intent2 = new Intent(this.activity, RecordCard.class);
                intent2.putExtra("PassedRecord", load);
                this.activity.startActivityForResult(intent2, 2200);
                return;
            default:
                // Any other kind opens the loaded record as a payment, with request code 3652
                // telling its result apart from that of kind 0.
                Activity mainActivity = this.activity;
                Intent intent3 = new Intent(mainActivity, RecordCard.class);
                Record load2 = new Record().load(mainActivity, item.getId());
                load2.type = R.string.action_add_payment;
                intent3.putExtra("PassedRecord", load2);
                this.activity.startActivityForResult(intent3, 3652);
                return;
        }
    }
}
