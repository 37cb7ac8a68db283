/*
 * Holds one saved record filter as lists of selected criteria, saves it to and loads it from the
 * filters table through the content provider, and turns its criteria into a SQL WHERE fragment for
 * the Records query. generateSql walks the criteria groups in a fixed order and calls the append
 * helpers, which all write into the shared sql builder and use hasCriteria with appendAnd to put "
 * AND " between groups. setContext must run before generateSql, queryAll or loadById, because the
 * category, tag and filter lookups go through context or resolver. Note text is not written into
 * the SQL: each note adds a ? placeholder and a matching entry in noteParams for the caller to
 * bind.
 */
package app.filter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;
import database.AppDatabase;
import com.google.gson.Gson;

public final class FilterData implements Serializable, ActionEvent {
    /**
     * Transient, so a deserialized instance has no context or resolver until setContext is called
     * again.
     */
    public transient Context context;
    public transient ContentResolver resolver;
    /**
     * Bind arguments for the Notes LIKE placeholders, added in the same order as the ? marks that
     * generateSql writes.
     */
    public final ArrayList noteParams;
    /**
     * Zero marks a filter that is not stored yet; toContentValues then also sets FilterPosition to
     * 0.
     */
    public int id;
    public String name;
    public String icon;
    public byte[] iconBlob;
    public boolean hasIconBlob;
    public ArrayList tags;
    public ArrayList timePeriods;
    public ArrayList recordTypes;
    public ArrayList amountRanges;
    public ArrayList currencies;
    public ArrayList wallets;
    public ArrayList expenseCategories;
    public ArrayList incomeCategories;
    public ArrayList discounts;
    public ArrayList payments;
    public ArrayList notes;
    public ArrayList ratings;
    /**
     * True once any clause has been written to sql; appendAnd reads it to decide whether the next
     * group needs " AND " in front.
     */
    public boolean hasCriteria;


    /**
     * Final and only ever appended to in this class; neither it nor noteParams is cleared, so a
     * second generateSql call adds its clauses after the text of the first call.
     */
    public final StringBuilder sql;

    public FilterData() {
        noteParams = new ArrayList();
        hasIconBlob = false;
        icon = "select_icon";
        currencies = new ArrayList();
        wallets = new ArrayList();
        discounts = new ArrayList();
        timePeriods = new ArrayList();
        recordTypes = new ArrayList();
        amountRanges = new ArrayList();
        expenseCategories = new ArrayList();
        incomeCategories = new ArrayList();
        payments = new ArrayList();
        tags = new ArrayList();
        notes = new ArrayList();
        ratings = new ArrayList();
        hasCriteria = false;
        sql = new StringBuilder();
    }

    /**
     * Drops entries equal to "[null]" in any letter case; the cast requires every element to be a
     * String.
     */
    public static void removeNulls(ArrayList list) {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (((String) iterator.next()).equalsIgnoreCase("[null]")) iterator.remove();
        }
    }

    public static String parenthesize(String state) {
        return "(" + state + ")";
    }

    /**
     * Builds a comparison from a lower bound in bounds[0] and an upper bound in bounds[1], with
     * end giving the upper operator. For bounds {"10","50"}, name "Amount" and " <= " the result
     * is "(Amount >= 10 AND Amount <= 50)"; with only bounds[0] set it is "Amount >= 10"; in every
     * other case the upper comparison alone is returned.
     */
    public static String rangeClause(String[] bounds, String name, String end) {
        String start = name + " >= " + bounds[0];
        String finish = name + end + bounds[1];
        if (bounds[0] != null && bounds[1] != null)
            return "(" + start + " AND " + finish + ")";
        else return bounds[0] != null ? start : finish;
    }

    @Override
    public final void setIconBlob(byte[] iconBlob) {
        this.iconBlob = iconBlob;
    }

    @Override
    public final byte[] getIconBlob() {
        return this.iconBlob;
    }

    @Override
    public final void setIcon(String name) {
        this.icon = name;
    }

    /**
     * Each entry is a JSON number array, and the whole list becomes one "PurchaseItems.CategoryID
     * IN (...)" group. An entry whose first number is 1 selects the category together with its
     * children and grandchildren; any other first number selects only the id in the second slot.
     */
    public final void appendCategories(ArrayList data) {
        Log.d("Filter", "appendCategories: === " + Arrays.toString(data.toArray()));
        String categoryQuery;
        if (data.size() > 0) {
            appendAnd();
            ArrayList itemIDs = new ArrayList();
            for (int i = 0; i < data.size(); i++) {
                String s = (String) data.get(i);
                Double[] codes = (Double[]) new Gson().fromJson(s, Double[].class);
                // A one-element array such as "[7]" is rewritten to [1, 7], so a bare id means the
                // whole subtree of category 7, while "[0, 7]" keeps only id 7.
                if (codes.length == 1) {
                    Double temp = codes[0];
                    codes = new Double[]{1D, temp};
                }
                if (codes[0] == 1.0) {
                    ContentResolver resolver = context.getContentResolver();
                    int id = codes[1].intValue();
                    // Matches the category itself plus the rows whose parent or grandparent is
                    // that id, which covers two levels below it.
                    Cursor cursor = resolver.query(DataProvider.categoriesUri,
                            AppDatabase.subordinateCategoryColumns,
                            "Categories1._id = " + id
                                    + " OR Categories1.ParentCategoryId = " + id
                                    + " OR Categories1.GrandParentCategoryID = " + id,
                            null,
                            "Categories1.Position");
                    ArrayList temp = new ArrayList();
                    while (cursor.moveToNext())
                        temp.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                    itemIDs.addAll(temp);
                    cursor.close();
                } else itemIDs.add(Integer.toString(codes[1].intValue()));
            }
            // The HashSet removes ids reached twice, for example a child selected on its own and
            // again through its parent, but it does not keep their order.
            categoryQuery = "PurchaseItems.CategoryID IN ("
                    + TextUtils.join(",", new HashSet(itemIDs)) + ")";
            Log.d("Filter", "appendCategories: categoriesWhereClause " + categoryQuery);
            sql.append(parenthesize(categoryQuery));
            hasCriteria = true;
        }
        Log.d("Filter", "appendCategories: xxx " + sql.toString());
    }

    /**
     * Writes "(name IN (...))" from the list's own toString with the brackets stripped: a list of
     * 3 and 8 with name "CurrencyID" gives "(CurrencyID IN (3, 8))". Elements go in exactly as
     * they print, without quoting. An empty list adds nothing and leaves hasCriteria as it was.
     */
    public final void appendInClause(ArrayList data, String name) {
        if (data.size() > 0) {
            String str;
            appendAnd();
            str = data.toString().replaceAll("[\\[\\]]", "");
            str = parenthesize(name + " IN (" + str + ")");
            sql.append(str);
            hasCriteria = true;
        }
    }


    /**
     * Maps every field except id, hasIconBlob and the transient ones to columns of the filters
     * table, each list stored as JSON through AppUtils.toJson.
     */
    public final ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("FilterName", name);
        cv.put("FilterIcon", icon);
        cv.put("FilterIconBlob", iconBlob);
        cv.put("FilterRecordType", AppUtils.toJson(recordTypes));
        cv.put("FilterAmountRanges", AppUtils.toJson(amountRanges));
        cv.put("FilterCurrencies", AppUtils.toJson(currencies));
        cv.put("FilterWallets", AppUtils.toJson(wallets));
        // removeNulls edits the category lists in place, so this object also loses its "[null]"
        // entries, not only the stored values.
        removeNulls(expenseCategories);
        cv.put("FilterExpenseCategories", AppUtils.toJson(expenseCategories));
        removeNulls(incomeCategories);
        cv.put("FilterIncomeCategories", AppUtils.toJson(incomeCategories));
        cv.put("FilterDiscounts", AppUtils.toJson(discounts));
        cv.put("FilterPayments", AppUtils.toJson(payments));
        cv.put("FilterTimePeriod", AppUtils.toJson(timePeriods));
        cv.put("FilterNotes", AppUtils.toJson(notes));
        cv.put("FilterRatings", AppUtils.toJson(ratings));
        cv.put("FilterTags", AppUtils.toJson(tags));
        // Always written as 0, so saving through these values never marks a filter as the default
        // one.
        cv.put("FilterDefault", 0);
        // Only a new filter gets a position; for an existing id the key is left out, so an update
        // keeps the stored position.
        if (id == 0) cv.put("FilterPosition", 0);
        return cv;
    }


    @Override
    public final String getIcon() {
        return icon;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Resets hasCriteria but not sql, then appends one parenthesized group per non-empty criteria
     * list in this order: record types, currencies, wallets, expense and income categories,
     * discounts, payments, amounts, tags, time periods, ratings, notes. Groups are joined by AND
     * and the entries inside a group by OR; the returned string is the whole builder content.
     */
    public final String generateSql() {
        hasCriteria = false;
        if (recordTypes.size() > 0) {
            // condition turns true after the first recognized type so later ones get " OR ";
            // unknown entries hit continue and leave it unchanged. ["[Receipt]","[-]"] gives
            // "(IsReceipt = 1  OR RecordDirection = '-')".
            boolean condition = false;
            // No appendAnd here because this is always the first group and hasCriteria was just
            // reset.
            sql.append("(");
            for (int i = 0; i < recordTypes.size(); i++) {
                if (recordTypes.get(i).equals("[MasterRecord]")) {
                    if (condition) sql.append(" OR ");
                    sql.append("IsMaster = 1 ");
                } else if (recordTypes.get(i).equals("[Receipt]")) {
                    if (condition) sql.append(" OR ");
                    sql.append("IsReceipt = 1 ");
                } else if (recordTypes.get(i).equals("[-]")) {
                    if (condition) sql.append(" OR ");
                    sql.append("RecordDirection = '-'");
                } else if (recordTypes.get(i).equals("[+]")) {
                    if (condition) sql.append(" OR ");
                    sql.append("RecordDirection = '+'");
                } else if (recordTypes.get(i).equals("[~]")) {
                    if (condition) sql.append(" OR ");
                    sql.append("RecordDirection = '~'");
                } else continue;
                condition = true;
            }
            sql.append(")");
            hasCriteria = true;
        }

        appendInClause(currencies, "CurrencyID");

        if (wallets.size() > 0) {
            appendAnd();
            String data = wallets.toString().replaceAll("[\\[\\]]", "");
            // The same id list is tested against both wallet columns, so a record also matches
            // when the selected wallet is only its paired wallet.
            sql.append(parenthesize("WalletID IN (" + data + ") OR PairedWalletID IN (" + data + ")"));
            hasCriteria = true;
        }
        appendCategories(expenseCategories);
        appendCategories(incomeCategories);
        appendInClause(discounts, "DiscountID");
        appendInClause(payments, "PaymentID");
        if (amountRanges.size() > 0) {
            appendAnd();
            StringBuilder clause = new StringBuilder("");
            for (int i = 0; i < amountRanges.size(); i++) {
                // Each entry parses to a lower and an upper bound, both inclusive, and the entries
                // are joined with OR.
                String[] bounds = AppUtils.parseStringArray((String) amountRanges.get(i));
                String range = rangeClause(bounds, "PurchaseItemAmountInWalletCurrency", " <= ");
                clause.append(range);
                if (i < amountRanges.size() - 1) clause.append(" OR ");
            }
            sql.append(parenthesize(clause.toString()));
            hasCriteria = true;
        }
        if (tags.size() > 0) {
            appendAnd();
            String tagsClause = "";
            for (int i = 0; i < tags.size(); i++) {
                // Each tag entry is a list of tag ids; it becomes a "Records._id IN (...)" list of
                // the records mapped to any of those ids, and the entries are joined with OR.
                ArrayList tagIDs = AppUtils.parseList((String) tags.get(i));
                tagsClause += "Records._id IN (";
                Cursor cursor = context.getContentResolver().query(DataProvider.tagsToRecordsMapUri, AppDatabase.tagMapColumns, "TagId IN (" + TextUtils.join(",", tagIDs) + ")", null, null);
                // A record mapped to several of the ids is listed once because of the set.
                HashSet recordIDs = new HashSet();
                while (cursor.moveToNext())
                    recordIDs.add(cursor.getInt(cursor.getColumnIndexOrThrow("RecordId")));
                cursor.close();
                tagsClause += TextUtils.join(",", recordIDs);
                tagsClause += ")";
                if (i < tags.size() - 1) tagsClause += " OR ";
            }
            sql.append(parenthesize(tagsClause));
            hasCriteria = true;
        }
        if (timePeriods.size() > 0) {
            appendAnd();
            String clause = "";
            for (int i = 0; i < timePeriods.size(); i++) {
                String[] range = AppUtils.parseStringArray((String) timePeriods.get(i));
                // A repeating period holds its start as four digits of year followed by the day of
                // year in range[1] and a frequency name in range[2]; the clause selects the single
                // repetition that contains today.
                if (range[0].equals("repetitiveperiod")) {
                    String date = range[1];
                    String frequency = range[2];
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                    cal.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
                    cal.set(Calendar.DAY_OF_YEAR, Integer.parseInt(date.substring(4)));
                    // An unrecognized frequency keeps ERA with a step of 1.
                    int field = Calendar.ERA, step = 1;
                    switch (frequency) {
                        case "weekly":
                            field = Calendar.WEEK_OF_YEAR;
                            step = 1;
                            break;
                        case "fortnightly":
                            field = Calendar.WEEK_OF_YEAR;
                            step = 2;
                            break;
                        case "monthly":
                            field = Calendar.MONTH;
                            step = 1;
                            break;
                        case "semi_annually":
                            field = Calendar.MONTH;
                            step = 6;
                            break;
                        case "annually":
                            field = Calendar.YEAR;
                            step = 1;
                            break;
                        case "quarterly":
                            field = Calendar.MONTH;
                            step = 3;
                            break;
                    }
                    // Taken before stepping: when the start is a month's last day, each monthly,
                    // quarterly, semi-annual or annual step is clamped to the new month's last
                    // day, so a month-end start keeps landing on month ends instead of staying on
                    // the 28th after February.
                    boolean isLastDayOfMonth = cal.get(Calendar.DAY_OF_MONTH) ==
                            cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    String[] bounds = new String[2];
                    bounds[0] = AppUtils.formatYearAndDay(cal);
                    // step forward until the period that contains today
                    while (cal.before(Calendar.getInstance(TimeZone.getDefault()))) {
                        // bounds[0] keeps the last start that is still before now, and once the
                        // loop ends cal holds the first start at or after now, which becomes
                        // bounds[1].
                        bounds[0] = AppUtils.formatYearAndDay(cal);
                        cal.add(field, step);
                        if (isLastDayOfMonth && field != Calendar.WEEK_OF_YEAR)
                            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                    bounds[1] = AppUtils.formatYearAndDay(cal);
                    // The upper bound is exclusive here, so the day that starts the next
                    // repetition is not counted in this one.
                    clause += rangeClause(bounds, "DayInYear", " < ");
                } else {
                    // Other period kinds go through AppUtils.computePeriodRange, and range[1] and
                    // range[2] are then used as inclusive bounds.
                    AppUtils.computePeriodRange(range);
                    range = new String[]{range[1], range[2]};
                    clause += rangeClause(range, "DayInYear", " <= ");
                }
                if (i < timePeriods.size() - 1) clause += " OR ";
            }
            sql.append(parenthesize(clause));
            hasCriteria = true;
        }
        appendInClause(ratings, "Rating");
        if (notes.size() > 0) {
            appendAnd();
            String clause = "";
            // More than one note gets an extra pair of parentheses around the OR chain: two notes
            // give "((Notes LIKE ?  OR Notes LIKE ? ))" and one note gives "(Notes LIKE ? )".
            String opening = notes.size() > 1 ? "(" : "";
            String ending = notes.size() > 1 ? ")" : "";
            for (int i = 0; i < notes.size(); i++) {
                if (i == 0) clause += opening + "Notes LIKE ? ";
                else if (i < notes.size() - 1) clause += " OR Notes LIKE ? ";
                else if (i == notes.size() - 1) clause += " OR Notes LIKE ? " + ending;
                // The first and last characters of each stored note are dropped and the rest is
                // wrapped in % for a substring match, so "[rent]" becomes "%rent%".
                noteParams.add("%" + ((String) notes.get(i)).substring(1, ((String) notes.get(i)).length() - 1) + "%");
            }
            sql.append(parenthesize(clause));
            hasCriteria = true;
        }
        Log.d("Filter", "generateSql: SELECT * FROM Records WHERE " + sql);
        return sql.toString();
    }

    /**
     * Returns light filters for a list, ordered by FilterPosition: only id, name, icon and blob
     * are read and the criteria lists stay empty. Uses context, so setContext must come first.
     */
    public final ArrayList queryAll() {
        ArrayList filters = new ArrayList();
        Cursor cursor = context.getContentResolver().query(DataProvider.filtersUri, AppDatabase.filterColumns, null, null, "FilterPosition");
        while (cursor.moveToNext()) {
            FilterData filter = new FilterData();
            filter.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            filter.name = cursor.getString(cursor.getColumnIndexOrThrow("FilterName"));
            filter.icon = cursor.getString(cursor.getColumnIndexOrThrow("FilterIcon"));
            filter.iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("FilterIconBlob"));
            // Reads the blob column a second time only to set the flag.
            filter.hasIconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("FilterIconBlob")) != null;
            // The position is read but its value is not kept.
            cursor.getInt(cursor.getColumnIndexOrThrow("FilterPosition"));
            filters.add(filter);
        }
        cursor.close();
        return filters;
    }

    /**
     * Fills this instance from the row with the given id through resolver, replacing each criteria
     * list with its stored JSON parsed by AppUtils.parseList. If no row matches, every field keeps
     * its current value.
     */
    public final void loadById(int id) {
        FilterData filter = this;
        Cursor cursor = filter.resolver.query(DataProvider.filtersUri, AppDatabase.filterColumns, "Filters._id = " + id, null, null);
        while (cursor.moveToNext()) {
            filter.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            filter.name = cursor.getString(cursor.getColumnIndexOrThrow("FilterName"));
            filter.recordTypes = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterRecordType")));
            filter.amountRanges = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterAmountRanges")));
            filter.currencies = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterCurrencies")));
            filter.wallets = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterWallets")));
            filter.expenseCategories = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterExpenseCategories")));
            filter.incomeCategories = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterIncomeCategories")));
            filter.discounts = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterDiscounts")));
            filter.payments = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterPayments")));
            filter.tags = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterTags")));
            filter.timePeriods = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterTimePeriod")));
            filter.notes = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterNotes")));
            filter.ratings = AppUtils.parseList(cursor.getString(cursor.getColumnIndexOrThrow("FilterRatings")));
            filter.icon = cursor.getString(cursor.getColumnIndexOrThrow("FilterIcon"));
            filter.iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("FilterIconBlob"));
            filter.hasIconBlob = filter.iconBlob != null;
            cursor.getInt(cursor.getColumnIndexOrThrow("FilterPosition"));
        }
        cursor.close();
    }

    /**
     * Adds the separator only when some group was already written, so the first group never starts
     * with " AND ".
     */
    public final void appendAnd() {
        if (hasCriteria) sql.append(" AND ");
    }

    /**
     * Sets both transient fields; loadById uses resolver, while the query helpers use context.
     */
    public final void setContext(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    /**
     * A list holding one element that prints as "[]" is emptied first, so an empty tag selection
     * produces no tag group in generateSql. The passed list itself is changed and kept as tags.
     */
    public final void setTags(ArrayList tagList) {
        if (Arrays.toString(tagList.toArray()).equals("[[]]")) tagList.remove(0);
        tags = tagList;
    }
}
