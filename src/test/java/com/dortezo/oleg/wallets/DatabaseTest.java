/*
 * Robolectric tests that drive the database screen through its buttons and then check the outcome
 * through the content provider and through files on disk. Each test opens the screen from the side
 * panel, answers the screen's document requests with receiveResult, and waits on toasts or started
 * activities, because import and CSV export run as WorkManager work. setUp grants the notification
 * permission and starts WorkManager before any screen is opened. backUpTo and importFrom replay
 * the picker flows, and count and addWallet read and write rows directly.
 */
package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.foreground.SystemForegroundService;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.Databases.GenerateCsvFileWorker;
import com.dortezo.oleg.wallets.Databases.ImportDatabaseWorker;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;

import app.filter.FilterData;
import app.filter.FilterListFragment;
import database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

// J24: the database screen, opened from the side panel, backs Wallets.db up to a chosen document,
// shares it, imports a file (checked, then ImportDatabaseWorker) and exports filtered records to
// CSV (GenerateCsvFileWorker) to share.
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * This is the application's resolver, the one the screen's provider calls reach, so rows
     * written here are the rows the screen backs up and imports over.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() {
        // The steps are kept in a static method so they can be called without an instance of this
        // class.
        prepare();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After even when a test fails, so the database is closed after every test.
        Screens.closeDatabase();
    }

    // Notifications were allowed when the screen first asked.
    static void prepare() {
        Screens.startPicasso();
        // The grant goes on the application shadow, so any permission check made through the app's
        // contexts sees it as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // WorkManager must be ready before a test queues import or CSV work, or
        // WorkManager.getInstance would have no instance to return.
        Screens.startWorkManager();
    }

    static DatabaseSetupActivity open() {
        // get() hands back the activity that the nav_database side panel item started.
        return Screens.fromSidePanel(R.id.nav_database, DatabaseSetupActivity.class).get();
    }

    // The user picks the file to back up to (CREATE_DOCUMENT), or the one to import (after the
    // warning dialog's OK, OPEN_DOCUMENT).
    private static void backUpTo(DatabaseSetupActivity activity, File file) {
        activity.getBinding().exportDatabaseButton.performClick();
        // Reading the request pops it, so each helper call consumes exactly one launch and a later
        // read sees only the next one.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.getAction());
        // The picker's answer is a file: Uri that points at a real file, so the screen writes its
        // backup to that file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void importFrom(DatabaseSetupActivity activity, File file) {
        activity.getBinding().restoreDatabaseButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending tasks, so the launch that follows OK is recorded before
        // it is read.
        Screens.idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // The file need not exist: the refusal test passes a path that was never created.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private int count(Uri uri, String column) {
        // Only the row count is used, so a single column is projected; it must be a name the
        // provider accepts for that Uri, such as "Categories1._id" for categories.
        Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private void addWallet(String name) {
        ContentValues wallet = new ContentValues();
        wallet.put("WalletName", name);
        // The currency ID and the zero balance are only there to give the row its values; tests
        // check the wallet count, not these fields.
        wallet.put("WalletCurrencyID", 840);
        wallet.put("WalletAmount", 0);
        resolver.insert(DataProvider.walletsUri, wallet);
    }

    private static byte[] bytes(Uri uri) throws Exception {
        // openInputStream reads file: and content: Uris alike, so this also reads the FileProvider
        // Uri that the share step hands out.
        return RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).readAllBytes();
    }

    @Test
    public void backupToChosenDocumentAndShare() throws Exception {
        DatabaseSetupActivity activity = open();
        // The live database file is read once, as the reference that both the backup and the
        // shared copy are compared against.
        byte[] database = Files.readAllBytes(activity.getDatabasePath("Wallets.db").toPath());

        File chosen = new File(activity.getCacheDir(), "chosen.db");
        backUpTo(activity, chosen);
        // Compares the two byte for byte, so the backup must be an exact copy of the file.
        assertTrue(Arrays.equals(database, Files.readAllBytes(chosen.toPath())));

        // Share: a copy in the cache goes out through the FileProvider to the chooser.
        activity.getBinding().shareDatabaseButton.performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri belongs to the app's FileProvider authority, and its bytes equal the
        // database's.
        assertEquals("com.dortezo.oleg.wallets.fileprovider", stream.getAuthority());
        assertTrue(Arrays.equals(database, bytes(stream)));
    }

    // A backup taken before a wallet was added is imported: the import worker runs, the screen
    // hears "Finished", and the database is the backup's again.
    @Test
    public void importFromFileRestoresTheBackup() throws Exception {
        DatabaseSetupActivity activity = open();
        File backup = new File(activity.getCacheDir(), "backup.db");
        backUpTo(activity, backup);
        // The backup is taken first and holds one wallet, as the count of 2 after one addWallet
        // shows; the category count is kept so it can be checked after the restore.
        int categories = count(DataProvider.categoriesUri, "Categories1._id");
        addWallet("Savings");
        // Exactly one category row, _id 25, must be removed, so the restored count proves that the
        // row came back.
        assertEquals(1, resolver.delete(DataProvider.categoriesUri, "_id = ?", new String[]{"25"}));
        assertEquals(2, count(DataProvider.walletsUri, "WalletName"));

        importFrom(activity, backup);
        // waitFor polls until the database_imported toast has shown, since the worker does not
        // finish within the click.
        Screens.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.database_imported)));
        assertEquals(1, count(DataProvider.walletsUri, "WalletName"));
        assertEquals(categories, count(DataProvider.categoriesUri, "Categories1._id"));
        // The progress bar is hidden again once the import has finished.
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Back on MainActivity, the changed data reloads its pages.
        activity.onBackPressed();
        // Leaving the screen returns RESULT_OK, which is the caller's cue to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    // A file of an older version, given as a typed link, is imported table by table, into the
    // columns both versions have: its rows replace the current ones.
    @Test
    public void importOfAnOlderFileCopiesTheRows() throws Exception {
        DatabaseSetupActivity activity = open();
        File backup = new File(activity.getCacheDir(), "old.db");
        backUpTo(activity, backup);
        SQLiteDatabase old = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version 14 is below the app's 15, which is checked at the end, so the file is taken as
        // older rather than refused as newer.
        old.setVersion(14);
        old.execSQL("UPDATE Wallets SET WalletName = 'Old cash'");
        // After the import the Tags table holds exactly this one row, which the tag count of 1
        // checks.
        old.execSQL("INSERT INTO Tags (_id, TagName) VALUES (3, 'trip')");
        // Closed before the import so that every change is on disk when the screen reads the file.
        old.close();
        addWallet("Savings");

        activity.getBinding().importFromLinkButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.shopping_list_dialog_input)).setText(Uri.fromFile(backup).toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Screens.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.database_imported)));
        Cursor wallets = resolver.query(DataProvider.walletsUri, new String[]{"WalletName"}, null, null, null);
        // The "Savings" wallet added after the backup is gone, and the only wallet left has the
        // file's renamed value.
        assertEquals(1, wallets.getCount());
        wallets.moveToFirst();
        assertEquals("Old cash", wallets.getString(0));
        wallets.close();
        assertEquals(1, count(DataProvider.tagsUri, "TagName"));
        // The database stays at version 15 after the import, not the file's 14.
        assertEquals(15, AppDatabase.getInstance(activity).getReadableDatabase().getVersion());
    }

    // The import refuses a file that can't be read (even with the copy of an earlier import still
    // in files/), one that lacks a table and one from a newer version; no import work is queued
    // and the data stays.
    @Test
    public void importRefusesUnreadableIncompleteAndNewerFiles() throws Exception {
        DatabaseSetupActivity activity = open();
        // A backup is left in files/ as WalletsBackup.db, so the missing-file case runs with an
        // earlier copy present; the toast naming missing.db shows that the screen did not fall
        // back to it.
        backUpTo(activity, new File(activity.getFilesDir(), "WalletsBackup.db"));
        addWallet("Savings");

        importFrom(activity, new File(activity.getCacheDir(), "missing.db"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.db"));

        File noTags = new File(activity.getCacheDir(), "noTags.db");
        backUpTo(activity, noTags);
        SQLiteDatabase file = SQLiteDatabase.openDatabase(noTags.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping one table is enough to trigger the database_missing_tables refusal.
        file.execSQL("DROP TABLE TagsToRecordsMap");
        file.close();
        importFrom(activity, noTags);
        assertEquals(activity.getString(R.string.database_missing_tables), ShadowToast.getTextOfLatestToast());

        File newer = new File(activity.getCacheDir(), "newer.db");
        backUpTo(activity, newer);
        file = SQLiteDatabase.openDatabase(newer.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version 16 is above the app's 15, so this file is refused with database_version_newer.
        file.setVersion(16);
        file.close();
        importFrom(activity, newer);
        assertEquals(activity.getString(R.string.database_version_newer), ShadowToast.getTextOfLatestToast());

        // No ImportDatabaseWorker work carries the tag, so each refusal came before any work was
        // queued.
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag(ImportDatabaseWorker.class.getName()).get().isEmpty());
        // Both wallets remain, including the one added after the backups.
        assertEquals(2, count(DataProvider.walletsUri, "WalletName"));
    }

    // A record of 5 March 2024, 12:30.
    private static void addRecord(String amount, String notes) {
        // The record is created at hour 12, then its Minutes column is set to 30, which the export
        // shows as "12:30".
        Screens.update(DataProvider.recordsUri, Screens.addRecord("-", amount, 1, notes, LocalDate.of(2024, 3, 5), 12, false), "Minutes", 30);
    }

    // CSV export: the user picks a saved filter (notes like "lunch") in FiltersMenu; the worker
    // writes the matching records, the chooser shares the file, and it is deleted two minutes
    // later.
    @Test
    public void csvExportOfFilteredRecords() throws Exception {
        addRecord("12.5", "lunch with Ann");
        addRecord("30", "taxi");
        ContentValues filter = new ContentValues();
        // id 1 is the same value the test later sets on the FilterData it clicks.
        filter.put("_id", 1);
        filter.put("FilterName", "Lunch");
        // FilterNotes holds a JSON array of strings; "lunch" matches the notes "lunch with Ann"
        // but not "taxi".
        filter.put("FilterNotes", "[\"[lunch]\"]");
        resolver.insert(DataProvider.filtersUri, filter);
        DatabaseSetupActivity activity = open();

        activity.getBinding().exportCsvButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric only records the launch, so FiltersMenu is built from the request's own
        // intent to run it.
        FiltersMenu menu = Robolectric.buildActivity(FiltersMenu.class, request.intent).setup().get();
        Screens.idle();
        FilterListFragment saved = (FilterListFragment) menu.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilterListFragment).findFirst().get();
        FilterData chosen = new FilterData();
        chosen.id = 1;
        // Clicking the saved filter sets the menu's result, which the next line passes back to the
        // database screen.
        saved.onItemClick(chosen);
        shadowOf(activity).receiveResult(request.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // This read takes the FiltersMenu launch off the queue, so the next started activity read
        // is the chooser.
        assertEquals(FiltersMenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Waits until the CSV worker has finished and the chooser has been started.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Uri stream = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(resolver.openInputStream(stream)));
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line);
        }
        // A header line plus one record: the taxi record is filtered out.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).contains(activity.getString(R.string.amount)));
        // Each field is quoted, and the amount 12.5 is written with two decimals as "12.50".
        assertTrue(lines.get(1).startsWith("\"12.50\",\"USD\""));
        assertTrue(lines.get(1).contains("\"lunch with Ann\""));
        // The date and time columns come from the record's 2024-03-05 and 12:30.
        assertTrue(lines.get(1).contains("\"2024-03-05\",\"12:30\""));
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(activity)
                .getWorkInfosByTag(GenerateCsvFileWorker.class.getName()).get().get(0).getState());

        // While it runs, WorkManager's foreground service shows the worker's notification.
        Intent foreground = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // WorkManager's service start is recorded but not run, so the service is built from that
        // intent and started here to read its notification.
        SystemForegroundService service = Robolectric.buildService(SystemForegroundService.class, foreground).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(activity.getString(R.string.exporting_msg), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("com.example.wallets", notification.getChannelId());
        // The CSV file sits in the cache directory under the last segment of the shared Uri.
        File csv = new File(activity.getCacheDir(), stream.getLastPathSegment());
        assertTrue(csv.exists());
        // Advancing the main looper by two minutes runs the delayed delete.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        assertFalse(csv.exists());
    }
}
