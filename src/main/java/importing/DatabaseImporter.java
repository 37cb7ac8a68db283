package importing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One import of a database file: the copied file (files/WalletsBackup.db) opened, its version and
 * the current one, its row count, and the progress bar and text that ImportResultHandler (kind 5)
 * moves while ImportDatabaseWorker runs. The file must hold every table in TABLE_NAMES.
 */
public final class DatabaseImporter {
    public static final String[] TABLE_NAMES = {"Currencies", "Wallets", "Categories", "Filters", "Budgets", "Discounts",
            "Payments", "Records", "PurchaseItems", "Tags", "TagsToRecordsMap", "ShoppingList"};

    public final DatabaseImportCallback callback;
    public ProgressBar progressBar;
    public TextView progressText;
    public SQLiteDatabase importedDatabase;
    public int importedDatabaseVersion;
    public int currentDatabaseVersion;
    public int numberOfRecords;

    public DatabaseImporter(Context context, DatabaseImportCallback callback) {
        this.callback = callback;
    }
}
