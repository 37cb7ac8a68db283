/*
 * Exposes the app's SQLite database, obtained from AppDatabase in onCreate, as a content provider
 * under one authority. A static UriMatcher maps path names to integer codes. query and insert
 * switch on these codes, query choosing a table or join and insert choosing a target table. update
 * and delete skip the matcher and use the URI's last path segment as the table name, and each of
 * insert, update and delete notifies observers of the URI it was given. call adds two bulk
 * operations outside that scheme: restoring every table from a backup file, and shifting a
 * position column with one UPDATE statement.
 */
package com.dortezo.oleg.wallets.Databases;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;

import database.AppDatabase;

public class DataProvider extends ContentProvider {
    /**
     * Public URIs for clients, each the base URI plus a table path. update and delete resolve the
     * table from that last segment, so the path must equal a real table name.
     */
    public static final Uri baseUri;
    public static final Uri recordsUri;
    public static final Uri simpleRecordsUri;
    public static final Uri totalAmountByTagUri;
    public static final Uri purchaseItemsInRecordsUri;
    public static final Uri purchaseItemsUri;
    public static final Uri categoriesUri;
    public static final Uri walletsUri;
    public static final Uri paymentsUri;
    public static final Uri currenciesUri;
    public static final Uri filtersUri;
    public static final Uri shoppingListUri;
    public static final Uri budgetsUri;
    public static final Uri discountsUri;
    public static final Uri tagsUri;
    public static final Uri tagsToRecordsMapUri;
    /**
     * Codes come in groups per table family; for example, 100 and 110 both read Records, the first
     * with joins and the second plain. A code with no case in query or insert makes that method
     * throw IllegalArgumentException.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Set in onCreate and used by every other method, which all assume onCreate has already run.
     */
    public AppDatabase databaseHelper;

    static {
        Uri base = Uri.parse("content://com.dortezo.oleg.wallets.provider");
        baseUri = base;
        UriMatcher matcher = new UriMatcher(-1);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Records", 100);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "SimpleRecords", 110);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "TotalAmountByTag", 1100);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "PurchaseItemsInRecords", 200);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "PurchaseItems", 210);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Categories", 300);
        // # matches only a numeric segment, which query reads back as the category id.
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Categories/AllIconsByCategoryId/#", 304);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "/SimpleCategories", 305);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "/GroupedCategories", 306);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Wallets", 500);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Payments", 600);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Currencies", 400);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "SimpleCurrencies", 450);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Filters", 900);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Tags", 1000);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "TagsToRecordsMap", 1200);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "ShoppingList", 1300);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Budgets", 700);
        matcher.addURI("com.dortezo.oleg.wallets.provider", "Discounts", 800);
        uriMatcher = matcher;
        recordsUri = Uri.parse(base + "/Records");
        simpleRecordsUri = Uri.parse(base + "/SimpleRecords");
        totalAmountByTagUri = Uri.parse(base + "/TotalAmountByTag");
        purchaseItemsInRecordsUri = Uri.parse(base + "/PurchaseItemsInRecords");
        purchaseItemsUri = Uri.parse(base + "/PurchaseItems");
        categoriesUri = Uri.parse(base + "/Categories");
        walletsUri = Uri.parse(base + "/Wallets");
        discountsUri = Uri.parse(base + "/Discounts");
        budgetsUri = Uri.parse(base + "/Budgets");
        paymentsUri = Uri.parse(base + "/Payments");
        currenciesUri = Uri.parse(base + "/Currencies");
        Uri.parse(base + "/SimpleCurrencies");
        filtersUri = Uri.parse(base + "/Filters");
        tagsUri = Uri.parse(base + "/Tags");
        tagsToRecordsMapUri = Uri.parse(base + "/TagsToRecordsMap");
        shoppingListUri = Uri.parse(base + "/ShoppingList");
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        // Opened before dispatch, so even an unrecognised method gets a writable database.
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        // Dereferences method, so a null name throws NullPointerException before any branch.
        method.getClass();
        int index = 0;
        if (!method.equals("QuicklyImportDatabase")) {
            // Runs only when extras are supplied; without them the call does nothing.
            if (method.equals("UpdatePositionsInTable") && extras != null) {
                String tableName = extras.getString("table_name");
                String columnName = extras.getString("column_name");
                // A missing where clause becomes empty, and the update then touches every row.
                String where = extras.getString("where") != null ? extras.getString("where") : "";

                // Both names must be present: an empty one skips the update, and a missing one
                // makes equals throw NullPointerException.
                if(!tableName.equals("") && !columnName.equals("")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("UPDATE ");
                    sb.append(tableName);
                    sb.append(" SET ");
                    sb.append(columnName);
                    sb.append(" = ");
                    sb.append(columnName);
                    // arg and where are appended with no separators, so the caller writes the
                    // operator and spacing. For example, arg " + 1" with where " WHERE Position >=
                    // 3" on table T and column Position gives UPDATE T SET Position = Position + 1
                    // WHERE Position >= 3.
                    sb.append(arg);
                    sb.append(where);
                    writableDatabase.execSQL(sb.toString());
                }
            }
        } else {
            // Пересоздаёт каждую таблицу и копирует в неё данные из подключённой резервной базы
            writableDatabase.execSQL("ATTACH DATABASE '" + getContext().getFilesDir().getAbsolutePath() + "/WalletsBackup.db' AS tempDb");
            // The backup file WalletsBackup.db in the app's files directory is attached as tempDb
            // first. Foreign keys are switched off here, outside the transaction, because Android
            // refuses to change this setting while a transaction is open, and dropping tables with
            // enforced foreign keys could fail.
            writableDatabase.setForeignKeyConstraintsEnabled(false);
            // Each entry holds the table name at index 0, the statement run to recreate it at
            // index 1 and the column list at index 2. The column list is used on both sides of the
            // copy, so columns line up by name.
            String[][] tables = AppDatabase.tableDefinitions;
            int length = tables.length;

            // All drops, creates and copies run in one transaction, so an exception in any table
            // leaves the main tables as they were.
            writableDatabase.beginTransaction();
            try {
                while (index < length) {
                    String[] table = tables[index];
                    writableDatabase.execSQL("DROP TABLE IF EXISTS main." + table[0]);
                    writableDatabase.execSQL(table[1]);
                    // Columns of the new table not named in the list take their defaults. Every
                    // listed column must exist in the backup table, or the SELECT fails and the
                    // whole import rolls back.
                    writableDatabase.execSQL("INSERT INTO main." + table[0] + "(" + table[2] + ") SELECT " + table[2] + " FROM tempDb." + table[0] + ";");

                    ++index;
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached and
                // otherwise rolls back. Detaching and re-enabling foreign keys come after it
                // because neither can be done inside the open transaction.
                writableDatabase.endTransaction();
                writableDatabase.execSQL("DETACH tempDb");
                writableDatabase.setForeignKeyConstraintsEnabled(true);
            }
            // Sent only after a completed import, on the base URI, as one notice for the whole
            // provider.
            getContext().getContentResolver().notifyChange(baseUri, null);
        }

        // Both branches end here. The default ContentProvider.call returns null, so callers get no
        // result bundle, and an unknown method name does nothing beyond opening the database.
        return super.call(method, arg, extras);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // The table is the URI's last segment, so recordsUri deletes from Records; the returned
        // count is the number of rows removed.
        int delete = this.databaseHelper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return delete;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        long insert;
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        Uri resultUri = null;
        switch (uriMatcher.match(uri)) {
            case 100:
                // Records, Currencies, Wallets, Payments, Budgets, Discounts, Filters and
                // ShoppingList go through insertWithOnConflict with the same conflict flag.
                // PurchaseItems, Categories, Tags and TagsToRecordsMap use plain insert.
                insert = writableDatabase.insertWithOnConflict("Records", null, contentValues, 5);
                // The new row id is appended to a Records URI and returned; a failed insert yields
                // -1, which is appended as it is.
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Records/#"), insert);
                break;
            case 200:
                // The PurchaseItemsInRecords code writes into the PurchaseItems table. Like
                // Currencies and TagsToRecordsMap, it returns null instead of a row URI.
                writableDatabase.insert("PurchaseItems", null, contentValues);
                break;
            case 300:
                insert = writableDatabase.insert("Categories", null, contentValues);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Categories/#"), insert);
                break;
            case 400:
                writableDatabase.insertWithOnConflict("Currencies", null, contentValues, 5);
                break;
            case 500:
                insert = writableDatabase.insertWithOnConflict("Wallets", null, contentValues, 5);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Wallets/#"), insert);
                break;
            case 600:
                insert = writableDatabase.insertWithOnConflict("Payments", null, contentValues, 5);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Payments/#"), insert);
                break;
            case 700:
                insert = writableDatabase.insertWithOnConflict("Budgets", null, contentValues, 5);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Budgets/#"), insert);
                break;
            case 800:
                insert = writableDatabase.insertWithOnConflict("Discounts", null, contentValues, 5);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Discounts/#"), insert);
                break;
            case 900:
                insert = writableDatabase.insertWithOnConflict("Filters", null, contentValues, 5);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Filters/#"), insert);
                break;
            case 1000:
                insert = writableDatabase.insert("Tags", null, contentValues);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/Tags/#"), insert);
                break;
            case 1200:
                writableDatabase.insert("TagsToRecordsMap", null, contentValues);
                break;
            case 1300:
                insert = writableDatabase.insertWithOnConflict("ShoppingList", null, contentValues, 5);
                resultUri = ContentUris.withAppendedId(Uri.parse("content://com.dortezo.oleg.wallets.provider/ShoppingList/#"), insert);
                break;
            default:
                // Codes with no case here, such as 110 or 210, throw before any change notice is
                // sent.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return resultUri;
    }

    @Override
    public final boolean onCreate() {
        // Returning true tells the system the provider loaded; the helper obtained here serves
        // every later call.
        this.databaseHelper = AppDatabase.getInstance(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (match) {
            case 100:
                // SQLiteQueryBuilder wraps the selection in parentheses, so appending ") GROUP BY
                // (Records._id" closes that parenthesis and adds grouping. For example, selection
                // Year = 2020 becomes WHERE (Year = 2020) GROUP BY (Records._id). An empty
                // selection is replaced by a condition on Records._id so there is a clause to
                // attach to.
                selection = selection != null && !selection.equals("") ? selection.concat(") GROUP BY (Records._id") : "Records._id IS NOT NULL) GROUP BY (Records._id";
                // The PurchaseItems join gives one row per item, and grouping collapses them back
                // to one row per record. Categories3 is the item's category, Categories2 its
                // parent and Categories1 its grandparent.
                queryBuilder.setTables("Records LEFT JOIN Wallets ON Records.WalletID = Wallets._id LEFT JOIN Wallets PairedWallets ON Records.PairedWalletID = PairedWallets._id LEFT JOIN Discounts ON Records.DiscountID = Discounts._id LEFT JOIN Payments ON Records.PaymentID = Payments._id LEFT JOIN Currencies ON Records.CurrencyID = Currencies._id LEFT JOIN PurchaseItems ON Records._id = PurchaseItems.RecordID LEFT JOIN Categories Categories3 ON PurchaseItems.CategoryID = Categories3._id LEFT JOIN Categories Categories2 ON Categories3.ParentCategoryId = Categories2._id LEFT JOIN Categories Categories1 ON Categories2.ParentCategoryId = Categories1._id");
                break;
            case 110:
                queryBuilder.setTables("Records");
                break;
            case 200:
                // Same joins without grouping, so a record yields one row per purchase item, or
                // one row with null item columns if it has none.
                queryBuilder.setTables("Records LEFT JOIN Wallets ON Records.WalletID = Wallets._id LEFT JOIN Wallets PairedWallets ON Records.PairedWalletID = PairedWallets._id LEFT JOIN Discounts ON Records.DiscountID = Discounts._id LEFT JOIN Payments ON Records.PaymentID = Payments._id LEFT JOIN Currencies ON Records.CurrencyID = Currencies._id LEFT JOIN PurchaseItems ON Records._id = PurchaseItems.RecordID LEFT JOIN Categories Categories3 ON PurchaseItems.CategoryID = Categories3._id LEFT JOIN Categories Categories2 ON Categories3.ParentCategoryId = Categories2._id LEFT JOIN Categories Categories1 ON Categories2.ParentCategoryId = Categories1._id");
                break;
            case 210:
                queryBuilder.setTables("PurchaseItems");
                break;
            case 300:
                // Each category appears once per child category, or once with null child columns
                // when it has none.
                queryBuilder.setTables("Categories AS Categories1 LEFT JOIN Categories AS Categories2 ON Categories2.ParentCategoryId = Categories1._id");
                break;
            case 304:
                queryBuilder.setTables("Categories LEFT JOIN Categories Categories2 ON Categories.ParentCategoryId = Categories2._id  LEFT JOIN Categories Categories3 ON Categories2.ParentCategoryId = Categories3._id ");
                // The id comes from the numeric last segment matched by #, so only digits reach
                // this clause. The joins add the category's parent and grandparent.
                queryBuilder.appendWhere("Categories._id = " + uri.getLastPathSegment());
                break;
            case 305:
                queryBuilder.setTables("Categories");
                break;
            case 400:
                // A currency used by several wallets comes back once per wallet.
                queryBuilder.setTables("Currencies LEFT JOIN Wallets ON Currencies._id = Wallets.WalletCurrencyID");
                break;
            case 450:
                queryBuilder.setTables("Currencies");
                break;
            case 500:
                queryBuilder.setTables("Wallets LEFT JOIN Currencies ON Wallets.WalletCurrencyID = Currencies._id");
                break;
            case 600:
                queryBuilder.setTables("Payments LEFT JOIN Currencies ON Payments.PaymentsCurrencyID = Currencies._id");
                break;
            case 700:
                queryBuilder.setTables("Budgets");
                break;
            case 800:
                queryBuilder.setTables("Discounts");
                break;
            case 900:
                queryBuilder.setTables("Filters");
                break;
            case 1000:
                queryBuilder.setTables("Tags");
                break;
            case 1100:
                // Joins each tag link to its record, its purchase items and its tag; any totals
                // depend on the projection and selection the caller supplies.
                queryBuilder.setTables("TagsToRecordsMap LEFT JOIN PurchaseItems ON TagsToRecordsMap.RecordId = PurchaseItems.RecordId LEFT JOIN Records ON TagsToRecordsMap.RecordId = Records._id LEFT JOIN Tags ON TagId = Tags._id ");
                break;
            case 1200:
                queryBuilder.setTables("TagsToRecordsMap LEFT JOIN Tags ON Tags._id = TagId");
                break;
            case 1300:
                queryBuilder.setTables("ShoppingList");
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        // Reads use the readable database. groupBy and having are always passed as null here, so
        // grouping only arrives through the selection, as in the Records case.
        return queryBuilder.query(this.databaseHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // As in delete, the table is the last path segment and the matcher is not consulted, so a
        // URI such as categoriesUri updates Categories directly.
        int update = this.databaseHelper.getWritableDatabase().update(uri.getLastPathSegment(), contentValues, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return update;
    }
}
