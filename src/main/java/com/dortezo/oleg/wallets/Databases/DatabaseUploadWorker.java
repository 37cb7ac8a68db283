/*
 * Runs as a background WorkManager job that copies the app's Wallets.db database file to remote
 * storage, but only while the "UserDataWasChanged" preference flag is set. The JSON stored under
 * "DropboxCredential" is parsed, its access token is refreshed when close to expiry, and a remote
 * path is built from a string resource. The upload needs both a token and the "DropboxConnected"
 * flag. Success clears the changed flag and returns output data; every other path returns one
 * default result and leaves the flag set.
 */
package com.dortezo.oleg.wallets.Databases;

import app.gallery.AppUtils;
import app.support.DropboxController;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dortezo.oleg.wallets.R;
import com.dropbox.core.DbxException;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import prefs.PreferenceNames;

public final class DatabaseUploadWorker extends Worker {
    public final Context context;

    public DatabaseUploadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context = appContext;
    }

    @Override
    public Result doWork() {
        try {
            // When nothing has changed since the last successful upload, the worker returns at
            // once without reading the credential.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("UserDataWasChanged", false)) {
                String credentialJson = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), Context.MODE_PRIVATE)
                        .getString("DropboxCredential", null);
                if (credentialJson == null) {
                    return Result.success(Data.EMPTY);
                }
                Object readResult;
                try {
                    // The parser is closed in the finally block whether or not reading succeeds.
                    // Both catch clauses rewrap the failure as an unchecked exception, which then
                    // leaves through the outer catch.
                    readResult = DbxCredential.Reader.readFully(credentialJson);
                    /* readFully does inside the SDK what these lines did with its JSON internals.
                    z1.b_2 parser = c_2.d.d(credentialJson);
                    try {
                        readResult = credentialReader.f(parser);
                    } finally {
                        parser.close();
                    }
                    */
                } catch (JsonReadException e) {
                    throw new IllegalArgumentException(e);
                }
                DbxCredential dropboxCredential = (DbxCredential) readResult;
                String token = dropboxCredential.getAccessToken();
                // Refresh the access token when it expires within the next five minutes
                if (dropboxCredential.getExpiresAt() != null) {
                    // With an expiry 240000 ms ahead, now + 300000 exceeds it and the token is
                    // refreshed; with 600000 ms ahead the stored token is used. A null expiry
                    // skips the check.
                    if (System.currentTimeMillis() + 300000 > dropboxCredential.getExpiresAt()) {
                        // The refreshed token is used only for this run; nothing here writes the
                        // new credential back to preferences.
                        token = dropboxCredential.refresh(DropboxController.requestConfig()).getAccessToken();
                    }
                }
                String resultFileName = context.getResources().getString(R.string.saved_database_name);
                SharedPreferences preferences = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), Context.MODE_PRIVATE);
                Boolean overwriteFile = preferences.getBoolean("DropboxFileOverwrite", true);
                // Without overwrite, a resource name N becomes the path /N_<current date>.db, so
                // each upload gets its own name; with overwrite on, the path is /N.db every time.
                if (!Boolean.TRUE.equals(overwriteFile)) {
                    resultFileName += '_' + AppUtils.getCurrentDate();
                }
                SharedPreferences pref = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), Context.MODE_PRIVATE);
                Boolean dropBoxConnected = pref.getBoolean("DropboxConnected", false);

                // A missing token or a cleared connection flag skips the upload and falls through
                // to the default result, leaving the changed flag set.
                if (token != null && Boolean.TRUE.equals(dropBoxConnected)) {
                    try {
                        com.dropbox.core.v2.DbxClientV2 client = DropboxController.client(new DbxCredential(token));

                        com.dropbox.core.v2.files.DbxUserFilesRequests chipHolder = client.files();
                        File file = new File(context.getDatabasePath("Wallets.db").getAbsolutePath());
                        String dropboxPath = "/" + resultFileName + ".db";

                        com.dropbox.core.v2.files.UploadBuilder uploader = chipHolder.uploadBuilder(dropboxPath);
                        WriteMode mode = WriteMode.OVERWRITE;
                        if (mode != null) {
                            uploader.withMode(mode);
                        } else {
                            uploader.withMode(WriteMode.ADD);
                        }
                        try (FileInputStream filename = new FileInputStream(file)) {
                            uploader.uploadAndFinish(filename);
                        }
                        /* DropboxController.client and the upload builder do inside the SDK what these lines did with its internals.
                        d1.v_2 requestConfig = d1.v_2.j().k();
                        q1.a_2 client = new q1.a_2(requestConfig, new b_2(null, token, null, null, null));

                        o.d_2 chipHolder = new o.d_2(client);
                        File file = new File(context.getDatabasePath("Wallets.db").getAbsolutePath());
                        FileInputStream filename = new FileInputStream(file);
                        String dropboxPath = "/" + resultFileName + ".db";

                        d1.c_2 streamUploader = new d1.c_2(dropboxPath);
                        d1.v_2 uploader = new d1.v_2(chipHolder, streamUploader, 15, false);
                        u1.u_2 mode = u1.u_2.d;
                        if (mode != null) {
                            streamUploader.r = mode;
                        } else {
                            streamUploader.r = u1.u_2.c;
                        }
                        uploader.o(filename);
                        */

                        Map<String, Boolean> values = new LinkedHashMap<>();
                        values.put("sendToDropBoxResult", true);
                        Data writingResult = new Data.Builder().putAll((Map) values).build();

                        SharedPreferences preferences2 =
                                context.getSharedPreferences(PreferenceNames.getPreferencesName(context), Context.MODE_PRIVATE);
                        // The flag is cleared only after the upload call returns, so a failed or
                        // skipped run leaves it true and a later run tries again.
                        preferences2.edit().putBoolean("UserDataWasChanged", false).apply();
                        return Result.success(writingResult);
                    } catch (DbxException e1) {
                        // Upload failures are only logged; control continues to the default result
                        // below.
                        e1.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return Result.success(Data.EMPTY);
            } else {
                return Result.success(Data.EMPTY);
            }
        } catch (Throwable thrown) {
            // Anything thrown outside the two handled upload exceptions, such as a credential
            // parsing or refresh error, propagates unchanged instead of becoming a result.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked at run time, so the original throwable is thrown
        // as is. The declared RuntimeException return is never produced and only lets callers
        // write throw.
        throw (T) thrown;
    }
}
