/*
 * Runs the app's database settings screen: it shows the size of the Wallets.db file, exports that
 * file or a CSV extract, imports a backup copy, and links or unlinks a Dropbox account along with
 * its backup options. System pickers and the Dropbox flows report back through onActivityResult
 * and onResume, which tell the flows apart by the request-code fields. Imports and CSV exports are
 * handed to one-time WorkManager jobs whose LiveData status is observed while the window ignores
 * touches; resetProgressUi turns touch back on and hides the progress views. Shared preferences,
 * named by PreferenceNames, hold the Dropbox connected flag, email, credential and backup options
 * read by several methods. dataChanged is set on each import path that gets past the file copy, so
 * onBackPressed can report RESULT_OK to the caller.
 */
package com.dortezo.oleg.wallets.Databases;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.oauth.DbxCredential;
import com.dortezo.oleg.wallets.R;

import app.support.DropboxController;

import databinding.DatabaseSetupBinding;

import export.DatabaseExporter;


import importing.DatabaseImportCallback;
import importing.DatabaseImporter;

import app.dashboard.LiveDataObserver;
import app.dashboard.SettingsRadioListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import progress.ExportProgressHandler;

import receivers.ImportFinishedReceiver;

import results.ImportResultHandler;

import database.ButtonClickListener;
import database.AppDatabase;
import setup.DropboxCredentialTask;
import setup.DropboxLinkTask;

import prefs.PreferenceNames;

import app.gallery.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class DatabaseSetupActivity extends AppCompatActivity implements DatabaseImportCallback {
    public static final String TAG = "DatabaseSetupActivity";
    /**
     * Static, so the value outlives any single instance and all instances of the activity share
     * it; onCreate loads it from the DropboxEmail preference, defaulting to an empty string, and
     * updateDropboxUi shows it in the connected label.
     */
    public static String dropboxEmail;
    /**
     * Request codes keep the returning picker, Dropbox and permission flows apart, so each value
     * must stay distinct from the others.
     */
    public final int REQUEST_IMPORT_DATABASE = 11;
    public final int exportRequestCode = 999;
    public final int REQUEST_DROPBOX_ACCOUNT = 888;
    public final int REQUEST_DROPBOX_LINK = 798;
    public final int REQUEST_EXPORT_CSV = 335;
    public final int REQUEST_NOTIFICATION_PERMISSION = 331;
    public final int shareRequestCode = 777;
    /**
     * Read by onBackPressed to choose the result handed back to the activity that opened this
     * screen.
     */
    public boolean dataChanged;
    public boolean pendingPermission;
    public boolean importing;
    public ProgressBar progressBar;
    public DatabaseSetupBinding bind;
    public DropboxController dropboxController;
    /**
     * onResume handles AuthActivity.result only while this is true and then clears it, so each
     * authorization attempt is processed once.
     */
    public boolean awaitingDropboxAuth = false;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ImportFinishedReceiver importFinishedReceiver;

    public final DatabaseSetupBinding getBinding() {
        return bind;
    }

    /**
     * Reverses the setup done before an import or CSV export: the window accepts touches again and
     * the progress views are hidden and reset.
     */
    public final void resetProgressUi() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getBinding().progressText.setText("");
        getBinding().progressText.setVisibility(TextView.GONE);
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(false);
    }

    public final void showDatabaseSize() {
        // The file length in bytes is divided by 1024 twice; for example 3,145,728 bytes gives
        // 3.0. File.length returns 0 for a missing file, so a missing database shows as zero.
        double size = (double) getDatabasePath("Wallets.db").length() / 1024 / 1024;
        String sizeString = AppUtils.formatAmount(BigDecimal.valueOf(size), 2, true) + " MB";
        getBinding().databaseSizeText.setText(getResources().getString(R.string.database_size, sizeString));
    }

    public final void updateDropboxUi() {
        // Mode 0 is MODE_PRIVATE. The flag defaults to false, so until a connection has been
        // stored the disconnected layout shows and the backup controls stay hidden.
        if (getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).getBoolean("DropboxConnected", false)) {
            String connectedText = getResources().getString(R.string.connected_to_dropbox, dropboxEmail);
            getBinding().connectDropboxButton.setText(connectedText);
            getBinding().connectDropboxButton.setEnabled(false);
            getBinding().disconnectDropboxButton.setVisibility(View.VISIBLE);
            getBinding().dropboxBackupButton.setVisibility(View.VISIBLE);
            getBinding().overwriteGroup.setVisibility(View.VISIBLE);
            getBinding().frequencyGroup.setVisibility(View.VISIBLE);
        } else {
            CharSequence disconnectedText = getResources().getText(R.string.connect_to_dropbox);
            getBinding().connectDropboxButton.setText(disconnectedText);
            getBinding().disconnectDropboxButton.setVisibility(View.GONE);
            getBinding().connectDropboxButton.setEnabled(true);
            getBinding().dropboxBackupButton.setVisibility(View.GONE);
            getBinding().overwriteGroup.setVisibility(View.GONE);
            getBinding().frequencyGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The Dropbox link branch sits before the RESULT_OK check, so DropboxLinkTask starts whatever
     * the result code is. The other flows run only on RESULT_OK, and each one is picked by its
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (requestCode == REQUEST_DROPBOX_LINK) {
            // Launched in a new scope on the IO dispatcher, so the task runs off the main thread
            // and is not tied to this activity's lifecycle.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DropboxLinkTask(this, null));
        }
        if (result == RESULT_OK) {
            if (requestCode == REQUEST_DROPBOX_ACCOUNT) {
                // A toast appears only when createBackup reports success; on failure nothing is
                // shown here.
                boolean backupSuccessful = AppUtils.createBackup(DatabaseSetupActivity.this);
                if (backupSuccessful) {
                    Toast.makeText(DatabaseSetupActivity.this, R.string.backup_created, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_IMPORT_DATABASE) {
                DatabaseImporter databaseImporter = new DatabaseImporter(DatabaseSetupActivity.this, DatabaseSetupActivity.this);
                // Both the returned intent and its Uri are required here; a null Uri throws before
                // any file is touched.
                Uri backupUri = Objects.requireNonNull(data.getData());
                databaseImporter.progressBar = progressBar;
                databaseImporter.progressText = getBinding().progressText;

                // copy the chosen file into the app's private files
                FileOutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    inputStream = Objects.requireNonNull(getContentResolver().openInputStream(backupUri));
                    // MODE_PRIVATE truncates any earlier WalletsBackup.db, so each import starts
                    // from a fresh copy in the app's files directory.
                    outputStream = openFileOutput("WalletsBackup.db", MODE_PRIVATE);
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1 KB chunks until read returns -1 at end of stream, writing only
                    // the bytes actually read in each pass.
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // On a copy failure the exception message is shown and the import stops; the
                    // finally block still closes both streams, and neither dataChanged nor the
                    // progress UI is touched.
                    Toast.makeText(DatabaseSetupActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // The version of the live database is recorded before the copy is opened, so the
                // two can be compared below.
                databaseImporter.currentDatabaseVersion = AppDatabase.getInstance(this).getReadableDatabase().getVersion();
                SQLiteDatabase importedDatabase = SQLiteDatabase.openOrCreateDatabase(getFilesDir().getAbsolutePath()
                        + "/WalletsBackup.db", null);
                databaseImporter.importedDatabase = importedDatabase;
                databaseImporter.importedDatabaseVersion = importedDatabase.getVersion();

                // every required table has to exist in the imported file
                for (String table : DatabaseImporter.TABLE_NAMES) {
                    // sqlite_master lists every schema object, so a count of 0 for a type 'table'
                    // row with this exact name means the table is absent from the copy.
                    Cursor tableCursor = importedDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='"
                            + table + "';", null);
                    tableCursor.moveToFirst();
                    boolean tableMissing = tableCursor.getInt(0) == 0;
                    tableCursor.close();
                    // The first missing table aborts the whole import: the copy is closed and
                    // dataChanged is still set before returning.
                    if (tableMissing) {
                        Toast.makeText(DatabaseSetupActivity.this, R.string.database_missing_tables, Toast.LENGTH_LONG).show();
                        dataChanged = true;
                        importedDatabase.close();
                        return;
                    }
                }

                // A backup from a newer schema is refused. Older or equal versions continue, and
                // both version numbers are passed to the worker in its input data.
                if (importedDatabase.getVersion() > databaseImporter.currentDatabaseVersion) {
                    Toast.makeText(DatabaseSetupActivity.this, R.string.database_version_newer, Toast.LENGTH_LONG).show();
                    dataChanged = true;
                    importedDatabase.close();
                    return;
                }

                ArrayList<String> tableNames = new ArrayList<>();
                // Lists the user tables only, leaving out SQLite's internal sqlite_ tables and the
                // android_metadata table that Android adds.
                Cursor tablesCursor = importedDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_metadata';",
                        null);
                while (tablesCursor.moveToNext()) {
                    tableNames.add(tablesCursor.getString(tablesCursor.getColumnIndexOrThrow("name")));
                }
                tablesCursor.close();

                // total number of rows over all tables, zero if any count fails
                int totalRecords = 0;
                Cursor countCursor = null;
                try {
                    for (String table : tableNames) {
                        // The name is wrapped in double quotes with any embedded quote doubled, so
                        // a table named my"tbl becomes "my""tbl" and still forms a valid
                        // identifier.
                        countCursor = importedDatabase.rawQuery("select COUNT(*) from \""
                                + table.replace("\"", "\"\"") + "\";", null);
                        countCursor.moveToFirst();
                        totalRecords += countCursor.getInt(0);
                        countCursor.close();
                    }
                } catch (SQLiteException e) {
                    // One failed count throws away the partial sum, so the progress bar gets a
                    // maximum of 0 rather than a misleading total.
                    totalRecords = 0;
                } finally {
                    // Closes the cursor left open when a count throws; after a normal loop it
                    // closes the last cursor a second time.
                    if (countCursor != null) {
                        countCursor.close();
                    }
                }

                databaseImporter.numberOfRecords = totalRecords;
                databaseImporter.progressBar.setVisibility(View.VISIBLE);
                // The bar's range is the total row count of the copy, starting from zero.
                databaseImporter.progressBar.setMax(databaseImporter.numberOfRecords);
                databaseImporter.progressBar.setProgress(0);
                databaseImporter.progressText.setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE blocks every touch on this window until resetProgressUi
                // clears it.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // Values are keyed by name for the worker's input Data; LinkedHashMap keeps them
                // in insertion order.
                LinkedHashMap<String, Object> inputValues = new LinkedHashMap<>();
                inputValues.put("isWallets", Boolean.FALSE);
                inputValues.put("numberOfRecords", databaseImporter.numberOfRecords);
                inputValues.put("importedDatabaseVersion", databaseImporter.importedDatabaseVersion);
                inputValues.put("currentDatabaseVersion", databaseImporter.currentDatabaseVersion);
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ImportDatabaseWorker.class);
                // configure the request's work spec directly
                requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
                Data inputData = new Data.Builder().putAll(inputValues).build();
                requestBuilder.setInputData(inputData);
                OneTimeWorkRequest request = requestBuilder.build();
                WorkManager.getInstance(this).enqueue(request);
                // The LiveData is looked up by the request id, and observing with this activity as
                // lifecycle owner stops delivery once the activity is destroyed.
                androidx.lifecycle.LiveData workInfo = WorkManager.getInstance(this).getWorkInfoByIdLiveData(request.getId());
                workInfo.observe(this, new LiveDataObserver(new ImportResultHandler(databaseImporter, 5), 4));
                /* The request builder and WorkManager calls above do what these lines did with WorkManager's internals.
                B_2 requestBuilder = new z_2(0, ImportDatabaseWorker.class);
                // configure the request's work spec directly
                q_2 workSpec = (q_2) requestBuilder.b;
                workSpec.q = true;
                workSpec.r = 1;
                U0.h_2 inputData = new U0.h_2(inputValues);
                O2.h_2.J(inputData);
                ((q_2) requestBuilder.b).e = inputData;
                A_2 request = (A_2) requestBuilder.b();
                t_2.a0(this).t(request);
                androidx.lifecycle.C_2 workInfo = t_2.a0(this).b0(request.a);
                workInfo.d(this, new LiveDataObserver(new ImportResultHandler(databaseImporter, 5), 4));
                */
                importedDatabase.close();
                // Set right after enqueueing, before the worker reports its result, so backing out
                // of the screen already returns RESULT_OK.
                dataChanged = true;
            } else if (requestCode == exportRequestCode) {
                // Writes a byte-for-byte copy of the live database file to the Uri the user
                // picked.
                exportDatabaseToUri(data.getData());
            } else if (requestCode == REQUEST_EXPORT_CSV) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                DatabaseExporter exporter = new DatabaseExporter(DatabaseSetupActivity.this, DatabaseSetupActivity.this, false);
                // The filter comes from the returned intent's WhereClause extra and must be
                // present; a null intent or a missing extra throws here.
                String whereClause = Objects.requireNonNull(data != null ? data.getStringExtra("WhereClause") : null);
                TextView progressText = findViewById(R.id.progressBarText);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressText.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                LinkedHashMap<String, Object> inputValues = new LinkedHashMap<>();
                inputValues.put("whereClause", whereClause);
                // The selection arguments are passed alongside the where clause, so the worker
                // receives both the filter and its values.
                inputValues.put("selectionArgs", data.getStringArrayExtra("SelectionArguments"));
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GenerateCsvFileWorker.class);
                // configure the request's work spec directly
                requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
                Data inputData = new Data.Builder().putAll(inputValues).build();
                requestBuilder.setInputData(inputData);
                OneTimeWorkRequest request = requestBuilder.build();
                WorkManager.getInstance(this).enqueue(request);
                androidx.lifecycle.LiveData workInfo = WorkManager.getInstance(this).getWorkInfoByIdLiveData(request.getId());
                // The CSV job is observed the same way as the import, with ExportProgressHandler
                // given the progress bar and the exporter.
                workInfo.observe(this, new LiveDataObserver(new ExportProgressHandler(progressBar, 2, exporter), 3));
                /* The request builder and WorkManager calls above do what these lines did with WorkManager's internals.
                B_2 requestBuilder = new z_2(0, GenerateCsvFileWorker.class);
                // configure the request's work spec directly
                q_2 workSpec = (q_2) requestBuilder.b;
                workSpec.q = true;
                workSpec.r = 1;
                U0.h_2 inputData = new U0.h_2(inputValues);
                O2.h_2.J(inputData);
                ((q_2) requestBuilder.b).e = inputData;
                A_2 request = (A_2) requestBuilder.b();
                t_2.a0(this).t(request);
                androidx.lifecycle.C_2 workInfo = t_2.a0(this).b0(request.a);
                workInfo.d(this, new LiveDataObserver(new ExportProgressHandler(progressBar, 2, exporter), 3));
                */
            }
        }
    }

    /**
     * With no change the default RESULT_CANCELED stays in place; setResult has to be called before
     * super, because super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The email is loaded before updateDropboxUi below formats it into the connected label.
        dropboxEmail = getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).getString("DropboxEmail", "");
        AppUtils.loadThemeResources();
        // The theme is applied before the layout is inflated, so the inflated views pick up its
        // attributes.
        setTheme(AppUtils.themeResId);
        bind = DatabaseSetupBinding.bind(getLayoutInflater().inflate(R.layout.database_setup, null, false));
        setContentView(getBinding().rootView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.action_back_arrow);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.databases));
        }

        // Looked up after setContentView, because findViewById searches the content view set
        // there.
        progressBar = findViewById(R.id.databasesProgressBar);

        showDatabaseSize();
        // Stored backup choices are checked in the radio groups before their listener is attached
        // below.
        restoreBackupOptions();
        // A single listener instance serves the seven action buttons, while the disconnect button
        // gets its own instance.
        ButtonClickListener buttonClickListener = new ButtonClickListener(this, 0);
        getBinding().exportDatabaseButton.setOnClickListener(buttonClickListener);
        getBinding().importFromLinkButton.setOnClickListener(buttonClickListener);
        getBinding().shareDatabaseButton.setOnClickListener(buttonClickListener);
        getBinding().exportCsvButton.setOnClickListener(buttonClickListener);
        getBinding().restoreDatabaseButton.setOnClickListener(buttonClickListener);
        getBinding().connectDropboxButton.setOnClickListener(buttonClickListener);
        getBinding().dropboxBackupButton.setOnClickListener(buttonClickListener);
        getBinding().disconnectDropboxButton.setOnClickListener(new ButtonClickListener(this, 1));
        // The same radio listener instance serves both the frequency group and the overwrite
        // group.
        SettingsRadioListener settingsRadioListener = new SettingsRadioListener(this, 1);
        getBinding().frequencyGroup.setOnCheckedChangeListener(settingsRadioListener);
        getBinding().overwriteGroup.setOnCheckedChangeListener(settingsRadioListener);
        updateDropboxUi();
        LocalBroadcastManager broadcastManager;
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        importFinishedReceiver = new ImportFinishedReceiver(this, 1);
        // Listens for local broadcasts with the action "Finished"; the receiver must be
        // unregistered in onDestroy.
        broadcastManager.registerReceiver(importFinishedReceiver, new IntentFilter("Finished"));
        /* LocalBroadcastManager.getInstance and registerReceiver do what these lines did with its internals.
        s0.a_2 broadcastManager;
        synchronized (s0.a_2.d) {
            if (s0.a_2.e == null) {
                s0.a_2.e = new s0.a_2(getApplicationContext());
            }
            broadcastManager = s0.a_2.e;
        }
        broadcastManager.a(new ImportFinishedReceiver(this, 1), new IntentFilter("Finished"));
        */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU) posting notifications needs a runtime grant, so it is
            // requested at creation when missing, and the answer arrives in
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
            }

        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before onCreate reached registration.
        if (importFinishedReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(importFinishedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it hands back the same result as
        // the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
            // A denial and a cancelled request, which delivers an empty array, both enter this
            // branch.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.POST_NOTIFICATIONS)) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
                    /* ActivityCompat.shouldShowRequestPermissionRationale does what these lines did with its internals.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        H.c_2.a(this, Manifest.permission.POST_NOTIFICATIONS);
                    } else if (Build.VERSION.SDK_INT == 31) {
                        H.b_2.b(this, Manifest.permission.POST_NOTIFICATIONS);
                    } else {
                        H.a_2.c(this, Manifest.permission.POST_NOTIFICATIONS);
                    }
                    */
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (awaitingDropboxAuth) {
            DbxCredential credential = null;
            // AuthActivity.result is a static field holding the intent produced by the Dropbox
            // authorization flow, and it is null when no result is present.
            Intent data = AuthActivity.result;

            if (data != null) {
                String accessToken = data.getStringExtra("ACCESS_TOKEN");
                String accessSecret = data.getStringExtra("ACCESS_SECRET");
                String uid = data.getStringExtra("UID");

                // Each of the three values must be non-null and non-empty, or the credential stays
                // null.
                boolean hasToken = (accessToken != null && !"".equals(accessToken));

                boolean hasSecret = (accessSecret != null && !"".equals(accessSecret));
                boolean hasUid = (uid != null && !"".equals(uid));


                if (hasToken && hasSecret && hasUid) {
                    String consumerKey = data.getStringExtra("CONSUMER_KEY");
                    String refreshToken = data.getStringExtra("REFRESH_TOKEN");
                    // An absent extra gives -1, and any negative value becomes null, so the
                    // credential then carries no expiry time.
                    long expiresAt = data.getLongExtra("EXPIRES_AT", /* defaultValue */ -1);
                    Long expiresAtOrNull = (expiresAt >= 0) ? expiresAt : null;
                    credential = new DbxCredential(accessSecret, expiresAtOrNull, refreshToken, consumerKey, null);
                }
            }


            if (credential != null) {
                // Stored under DropboxCredential, as the credential's string form, only when one
                // was built.
                getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).edit().putString("DropboxCredential", credential.toString()).apply();
            }


            // The connected flag follows whether a credential was built, so a cancelled or failed
            // authorization leaves the account marked disconnected.
            if (credential != null) {
                getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).edit().putBoolean("DropboxConnected", true).apply();
            } else {
                getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).edit().putBoolean("DropboxConnected", false).apply();
            }
            // DropboxCredentialTask receives the credential even when it is null and runs on the
            // IO dispatcher.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DropboxCredentialTask(credential, this, null));

            updateDropboxUi();
            // Both groups are cleared before restoreBackupOptions so they show the stored values
            // instead of the previous selection.
            getBinding().overwriteGroup.clearCheck();
            getBinding().frequencyGroup.clearCheck();
            restoreBackupOptions();
            awaitingDropboxAuth = false;
        }
    }

    /**
     * Defaults are to overwrite files and back up every 7 days. A stored frequency outside 0, 1, 7
     * and 30 (for example 14) checks no frequency radio at all.
     */
    public final void restoreBackupOptions() {
        if (getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).getBoolean("DropboxFileOverwrite", true))
            getBinding().overwriteRadio.setChecked(true);
        else
            getBinding().keepFilesRadio.setChecked(true);
        int restoredDropboxFrequency = getSharedPreferences(PreferenceNames.getPreferencesName(this), 0).getInt("DropboxBackupFrequency", 7);
        switch (restoredDropboxFrequency) {
            case 0:
                getBinding().noAutoBackupRadio.setChecked(true);
                break;
            case 1:
                getBinding().dailyRadio.setChecked(true);
                break;
            case 7:
                getBinding().weeklyRadio.setChecked(true);
                break;
            case 30:
                getBinding().monthlyRadio.setChecked(true);
                break;
        }
    }

    public final void exportDatabaseToUri(Uri uri) {
        File databaseFile = new File(getDatabasePath("Wallets.db").getAbsolutePath());
        // The buffer is sized from the file length so that the whole database is read in a single
        // call.
        byte[] data = new byte[(int) databaseFile.length()];
        BufferedInputStream stream = null;
        try {
            stream = new BufferedInputStream(new FileInputStream(databaseFile));
            stream.read(data, 0, data.length);
        } catch (FileNotFoundException e) {
            Toast.makeText(DatabaseSetupActivity.this, R.string.file_not_found, Toast.LENGTH_LONG).show();
            return;
        } catch (IOException e) {
            Toast.makeText(DatabaseSetupActivity.this, R.string.io_exception_error, Toast.LENGTH_LONG).show();
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a successful read; a missing file or a read error shows a toast and
        // returns without writing anything.
        AppUtils.writeBytesToUri(DatabaseSetupActivity.this, uri, data);
    }
}
