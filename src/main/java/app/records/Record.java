/*
 * Holds one financial record (amounts, direction, wallets, discount, payment, date and time, tags
 * and purchase items) and moves it between the content provider and memory. load reads the joined
 * record row, its tag map and its purchase items, and sums the item amounts into the record's
 * totals. applyBalanceChange pushes the amounts into wallet balances through SelectionState, with
 * signs chosen by direction. copy makes a deep copy through Java serialization, and equals
 * compares most fields, with tags in iteration order and items by position.
 */
package app.records;

import static java.math.BigDecimal.ZERO;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import app.ui.wallets.SelectionState;
import helpers.CategoryNames;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;
import database.AppDatabase;
import database.SqlStrings;
import sql.SelectionBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class Record  implements Serializable {

    /**
     * After load, this is the sum of the items' wallet-currency amounts rounded to the wallet's
     * minor units; the database Amount column goes to baseAmount instead.
     */
    public BigDecimal amount = ZERO;
    /**
     * Holds "-", "+" or "~" as handled by applyBalanceChange, and must be non-null there and in
     * equals.
     */
    public String direction;
    public BigDecimal amountInDollars = ZERO;
    public int currencyId;
    public BigDecimal currencyRate = ZERO;
    public int discountId;
    public BigDecimal discountAmount = ZERO;
    public String notes;
    /**
     * Raw list whose elements are cast to PurchaseItem wherever they are read; a "~" record needs
     * at least one item for applyBalanceChange.
     */
    public ArrayList purchaseItems;
    public int paymentId;
    public BigDecimal paymentAmount = ZERO;
    public Integer recordId;

    public int type;
    public int kind;

    public int walletId;
    public int fromWalletId;
    public int pairedWalletId;
    public int feeWalletId;

    public BigDecimal receivedAmount = ZERO;
    public BigDecimal feeAmount = ZERO;
    public BigDecimal netAmount = ZERO;

    public int year;
    /**
     * Runs from 1 to 12, because setNow adds one to Calendar's zero-based month.
     */
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;
    public int dayInYear;
    public float rating;

    public boolean isMaster;


    /**
     * Maps tag id to tag name in insertion order, which equals depends on because it compares
     * entries pairwise.
     */
    public LinkedHashMap tags;
    public BigDecimal baseAmount = ZERO;

    /**
     * Starts every amount at zero and notes as an empty string so a fresh record has no null
     * amounts or notes, then stamps the current local time.
     */
    public Record(){
        amount = ZERO;
        amountInDollars = ZERO;
        currencyRate = ZERO;
        discountAmount = ZERO;
        paymentAmount = ZERO;
        receivedAmount = ZERO;
        feeAmount = ZERO;
        netAmount = ZERO;

        purchaseItems = new ArrayList<>();
        discountId = 0;
        rating = 0;
        tags = new LinkedHashMap<>();
        notes = "";
        baseAmount = ZERO;
        setNow();
    }

    /**
     * Deep-copies by writing the record to an in-memory object stream and reading it back, so the
     * copy gets its own purchase items and tag map. Any stream or class error is logged and null
     * is returned, so callers must check the result.
     */
    public static Record copy(Record source) {
        Record target = null;

        ObjectOutputStream out;
        ObjectInputStream in;
        ByteArrayInputStream bis;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(source);
            out.flush();
            out.close();
            bos.close();
        } catch (IOException e) {
            Log.e("Record Object", "copyRecord: ", e);

        }

        byte[] data = bos.toByteArray();
        bis = new ByteArrayInputStream(data);

        try {
            in = new ObjectInputStream(bis);
            target = (Record) in.readObject();
        } catch (ClassNotFoundException e) {
            Log.e("Record Object", "copyRecord: ", e);
        } catch (IOException e) {
            Log.e("Record Object", "copyRecord: ", e);
        }


        return target;
    }

    /**
     * Builds a new record for the given id from three provider queries: the joined record row, its
     * tag map, and its purchase items in saved order. If this instance already holds items, they
     * stay ahead of the loaded ones in the shared list.
     */
    public Record load(Context context, int id){

        ContentResolver resolver = context.getContentResolver();

        Cursor c = resolver.query(DataProvider.recordsUri, AppDatabase.joinedRecordColumns,
                SelectionBuilder.concat("Records._id = ", id), null, null);

         Record record = new Record();
            // With no matching row the record keeps its constructor defaults and recordId stays
            // null.
            while (c.moveToNext()) {
                record.recordId = c.getInt(c.getColumnIndexOrThrow("_id"));
                // The stored total goes to baseAmount, while amount is rebuilt below from the
                // items.
                record.baseAmount = CategoryNames.readDecimal(c, "Amount");
                record.direction = c.getString(c.getColumnIndexOrThrow("RecordDirection"));
                record.discountId = c.getInt(c.getColumnIndexOrThrow("DiscountID"));
                record.discountAmount = CategoryNames.readDecimal(c, "DiscountAmount");
                record.paymentId = c.getInt(c.getColumnIndexOrThrow("PaymentID"));
                record.paymentAmount = CategoryNames.readDecimal(c, "PaymentAmount");
                record.walletId = c.getInt(c.getColumnIndexOrThrow("WalletID"));
                record.pairedWalletId = c.getInt(c.getColumnIndexOrThrow("PairedWalletID"));
                c.getString(c.getColumnIndexOrThrow("CategoryName"));
                record.notes = c.getString(c.getColumnIndexOrThrow("Notes"));
                record.minutes = c.getInt(c.getColumnIndexOrThrow("Minutes"));
                record.hours = c.getInt(c.getColumnIndexOrThrow("Hours"));
                record.month = c.getInt(c.getColumnIndexOrThrow("Month"));
                record.day = c.getInt(c.getColumnIndexOrThrow("Day"));
                record.year = c.getInt(c.getColumnIndexOrThrow("Year"));
                record.currencyId = c.getInt(c.getColumnIndexOrThrow("CurrencyID"));
                record.dayInYear = c.getInt(c.getColumnIndexOrThrow("DayInYear"));
                record.rating = c.getFloat(c.getColumnIndexOrThrow("Rating"));
                record.isMaster = c.getInt(c.getColumnIndexOrThrow("IsMaster")) > 0;
                record.currencyRate = CategoryNames.readDecimal(c, "CurrRate");
            }
            c.close();
            // Keeps notes non-null, since equals calls other.notes.equals without a null check.
            if (record.notes == null) {
                record.notes = "";
            }


            // LinkedHashMap keeps the order in which the provider returns the tags, and equals
            // relies on that order.
            LinkedHashMap hashMap = new LinkedHashMap();

            Cursor c4 = resolver.query(DataProvider.tagsToRecordsMapUri,
                    AppDatabase.tagMapColumns,
                    SelectionBuilder.concat("RecordId = ", id), null, null);
            while (c4.moveToNext()) {
                int tagId = c4.getInt(c4.getColumnIndexOrThrow("TagId"));
                String tagName = c4.getString(c4.getColumnIndexOrThrow("TagName"));

                hashMap.put(tagId, tagName);


            }
            c4.close();

            record.tags = hashMap;


            // This branch adds one empty item instead of reading stored items.
            if (record.type == R.string.action_add_expense_rec){
                PurchaseItem purchaseItem = new PurchaseItem();
                purchaseItems.add(purchaseItem);

            }else{

                // Sorting by PurchaseItemPosition makes the list order match the saved order,
                // which equals compares index by index.
                Cursor c2 = resolver.query(DataProvider.purchaseItemsInRecordsUri,
                        AppDatabase.joinedRecordColumns,
                        "Records._id = " + record.recordId, null, "PurchaseItemPosition");
                while (c2.moveToNext()) {
                    PurchaseItem purchaseItem = new PurchaseItem();

                    purchaseItem.amount = CategoryNames.readDecimal(c2, "PurchaseItemAmount");
                    purchaseItem.amountInDollars = CategoryNames.readDecimal(c2, "PurchaseItemAmountInDollars");
                    purchaseItem.amountInWalletCurrency = CategoryNames.readDecimal(c2, "PurchaseItemAmountInWalletCurrency");
                    purchaseItem.categoryId = c2.getInt(c2.getColumnIndexOrThrow("CategoryID"));
                    purchaseItem.categoryName = c2.getString(c2.getColumnIndexOrThrow("CategoryName3"));

                    purchaseItem.icon1 = c2.getString(c2.getColumnIndexOrThrow("Icon1"));
                    purchaseItem.icon2 = c2.getString(c2.getColumnIndexOrThrow("Icon2"));
                    purchaseItem.icon3 = c2.getString(c2.getColumnIndexOrThrow("Icon3"));
                    purchaseItem.iconBlob1 = c2.getBlob(c2.getColumnIndexOrThrow("IconBlob1"));
                    purchaseItem.iconBlob2 = c2.getBlob(c2.getColumnIndexOrThrow("IconBlob2"));
                    purchaseItem.iconBlob3 = c2.getBlob(c2.getColumnIndexOrThrow("IconBlob3"));

                    // Totals accumulate per item; for example, items of 10.50 and 4.25 in wallet
                    // currency give an amount of 14.75.
                    record.amount = record.amount.add(purchaseItem.amountInWalletCurrency);
                    record.amountInDollars = record.amountInDollars.add(purchaseItem.amountInDollars);

                    purchaseItems.add(purchaseItem);

                }
                c2.close();

            }

            // the loaded items are collected in this record's list, which the loaded record then shares
            record.purchaseItems = purchaseItems;

            // minorUnits is read only after reloadCurrentWallet has run for the record's wallet.
            SelectionState refreshBalance = new SelectionState(context, record.walletId);
            refreshBalance.reloadCurrentWallet();

            // Rounds HALF_UP to the wallet's minor units; for example, 14.755 with 2 units becomes
            // 14.76.
            record.amount = record.amount.setScale(refreshBalance.minorUnits, RoundingMode.HALF_UP);


        return record;
    }

    /**
     * Sets recordId to the id cast to int, deletes the matching row through the provider and shows
     * a confirmation toast. Wallet balances are not changed here.
     */
    public void delete2(Context context, long id) {

        recordId = (int) id;
        context.getContentResolver().delete(DataProvider.recordsUri, SelectionBuilder.concat("Records._id = ", id), null);



        Toast.makeText(context, R.string.record_deleted, Toast.LENGTH_SHORT).show();
    }

    public void setNow() {
        // Uses the device's default time zone, and leaves dayInYear unchanged.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March (2) is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
    }

    /**
     * Applies this record's amounts to wallet balances through one SelectionState per wallet, with
     * signs chosen by direction. The goal-expense mode first zeroes the received, net and fee
     * amounts, so the counterpart wallets get no change. Under delete_action only the from-wallet,
     * and for transfers the fee wallet, is adjusted; the main and paired wallets are skipped.
     * Direction must be non-null, and any value other than "-", "+" or "~" changes nothing.
     */
    public void applyBalanceChange(Context context, int mode){

        if (mode == R.string.action_add_expense_goal_rec){
            receivedAmount = BigDecimal.ZERO;
            netAmount = BigDecimal.ZERO;
            feeAmount = BigDecimal.ZERO;
        }


            SelectionState refreshBalance = new SelectionState(context, walletId);
            SelectionState refreshFromBalance = new SelectionState(context, fromWalletId);

            switch (direction) {

                // For an expense, an amount of 20 lowers the wallet by 20 while netAmount is added
                // to the from-wallet.
                case "-":


                    refreshFromBalance.addToBalance(netAmount);
                    if (mode != R.string.delete_action) {
                        refreshBalance.addToBalance(amount.negate());
                    }
                    break;




                // Income mirrors the expense case with both signs flipped.
                case "+":


                    refreshFromBalance.addToBalance(netAmount.negate());
                    if (mode != R.string.delete_action) {
                        refreshBalance.addToBalance(amount);
                    }
                    break;




                // For a transfer, the fee wallet loses feeAmount and the from-wallet gains
                // receivedAmount. Outside deletion, the wallet also loses baseAmount while the
                // paired wallet gains the first item's wallet-currency amount.
                case "~":
                    SelectionState refreshFromFeeFrom = new SelectionState(context, feeWalletId);
                    refreshFromFeeFrom.addToBalance(feeAmount.negate());
                    refreshFromBalance.addToBalance(receivedAmount);

                    SelectionState refreshPairedBalance = new SelectionState(context, pairedWalletId);

                    if (mode != R.string.delete_action) {

                        refreshBalance.addToBalance(baseAmount.negate());
                        refreshPairedBalance.addToBalance(((PurchaseItem) purchaseItems.get(0)).amountInWalletCurrency);

                    }
                    break;


            }
    }

    /**
     * Compares tags in order, then direction and baseAmount, then purchase items by position, then
     * currency, wallets, discount, payment, notes, date, time, master flag and rating. BigDecimal
     * fields use compareTo, so 1.0 equals 1.00. Some fields are not compared: amount,
     * amountInDollars, type, kind, recordId, fromWalletId, feeWalletId, and the received, fee and
     * net amounts. other.tags, other.direction and other.notes must be non-null.
     */
    @Override
    public boolean equals(Object o) {

        boolean ret = false;
        if (o instanceof Record){
            Record other = (Record) o;

            boolean tagsAreEqual = true;

            Set<Map.Entry<String, Integer>> otherTagsSet =  other.tags.entrySet();
            Iterator<Map.Entry<String, Integer>> otherTagsIterator = otherTagsSet.iterator();

            Set<Map.Entry<String, Integer>> tagsSet =  tags.entrySet();
            Iterator<Map.Entry<String, Integer>> tagsIterator = tagsSet.iterator();

            // Walks both maps in step, so the same tags in a different order count as unequal.
            while (otherTagsIterator.hasNext() && tagsIterator.hasNext()) {

                if (!otherTagsIterator.next().equals(tagsIterator.next())) {
                    tagsAreEqual = false;

                    break;
                }


            }

            // An iterator with entries left over means one map is longer than the other.
            if (otherTagsIterator.hasNext() || tagsIterator.hasNext()) {
                tagsAreEqual = false;
            }

            if (other.direction.equals(direction) && other.baseAmount.compareTo(baseAmount) == 0) {
                if (tagsAreEqual) {
                    boolean purchaseItemsAreEqual = true;
                    if (other.purchaseItems.size() == purchaseItems.size()) {
                        for (int i=0; i < other.purchaseItems.size(); i++) {
                            // A category name is compared only when both sides have one; the
                            // amounts and the category id are always compared.
                            if ((((PurchaseItem)other.purchaseItems.get(i)).categoryName != null && ((PurchaseItem)purchaseItems.get(i)).categoryName != null && !((PurchaseItem)other.purchaseItems.get(i)).categoryName.equals(((PurchaseItem)purchaseItems.get(i)).categoryName))
                                || ((PurchaseItem)other.purchaseItems.get(i)).amount.compareTo(((PurchaseItem)purchaseItems.get(i)).amount) != 0
                                || ((PurchaseItem)other.purchaseItems.get(i)).amountInWalletCurrency.compareTo(((PurchaseItem)purchaseItems.get(i)).amountInWalletCurrency) != 0
                                || ((PurchaseItem)other.purchaseItems.get(i)).categoryId != ((PurchaseItem)purchaseItems.get(i)).categoryId) {

                                purchaseItemsAreEqual = false;
                                break;
                            }
                        }
                    }else {
                        purchaseItemsAreEqual = false;
                    }

                    if (purchaseItemsAreEqual) {
                        if (other.currencyId == currencyId
                                && other.currencyRate.compareTo(currencyRate) == 0
                                && other.walletId == walletId
                                && other.pairedWalletId == pairedWalletId
                                && other.discountId == discountId
                                && other.discountAmount.compareTo(discountAmount) == 0
                                && other.paymentId == paymentId
                                && other.paymentAmount.compareTo(paymentAmount) == 0
                                && other.notes.equals(notes)
                               && other.dayInYear == dayInYear
                                 && other.year == year
                                && other.month == month
                                && other.day == day
                                 && other.hours == hours
                                  && other.minutes == minutes
                                   && other.seconds == seconds

                                && other.isMaster == isMaster
                                && other.rating == rating


                        ){
                            ret = true;
                        }

                    }

                }

            }
        }


        return ret;
    }


    }
