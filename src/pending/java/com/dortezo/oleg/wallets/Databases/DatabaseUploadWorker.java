/*
 * Runs as a background WorkManager job that copies the app's Wallets.db database file to remote
 * storage, but only while the "UserDataWasChanged" preference flag is set. The JSON stored under
 * "DropboxCredential" is parsed, its access token is refreshed when close to expiry, and a remote
 * path is built from a string resource. The upload needs both a token and the "DropboxConnected"
 * flag. Success clears the changed flag and returns output data; every other path returns one
 * default result and leaves the flag set.
 */
package com.dortezo.oleg.wallets.Databases;

import U0.v_2;

import app.gallery.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dortezo.oleg.wallets.R;

import i1.n_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import m1.a_2;
import m1.c_2;

import n1.b_2;

import u0.u_2;

import y1.f_2;

public final class DatabaseUploadWorker extends Worker {
    public final Context context;

    public DatabaseUploadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context = appContext;
    }

    @Override
    public v_2 doWork() {
        try {
            // When nothing has changed since the last successful upload, the worker returns at
            // once without reading the credential.
            if (u_2.a(context).getBoolean("UserDataWasChanged", false)) {
                String credentialJson = context.getSharedPreferences(u_2.b(context), Context.MODE_PRIVATE)
                        .getString("DropboxCredential", null);
                c_2 credentialReader = b_2.f;
                Object readResult;
                try {
                    // The parser is closed in the finally block whether or not reading succeeds.
                    // Both catch clauses rewrap the failure as an unchecked exception, which then
                    // leaves through the outer catch.
                    z1.b_2 parser = c_2.d.d(credentialJson);
                    try {
                        readResult = credentialReader.f(parser);
                    } finally {
                        parser.close();
                    }
                } catch (f_2 e) {
                    throw a_2.b(e);
                } catch (IOException e) {
                    throw M2.a_2.t("IOException reading from String", e);
                }
                b_2 dropboxCredential = (b_2) readResult;
                String token = dropboxCredential.a;
                // Refresh the access token when it expires within the next five minutes
                if (dropboxCredential.b != null) {
                    // With an expiry 240000 ms ahead, now + 300000 exceeds it and the token is
                    // refreshed; with 600000 ms ahead the stored token is used. A null expiry
                    // skips the check.
                    if (System.currentTimeMillis() + 300000 > dropboxCredential.b) {
                        // The refreshed token is used only for this run; nothing here writes the
                        // new credential back to preferences.
                        token = dropboxCredential.a(d1.v_2.j().k()).a;
                    }
                }
                String resultFileName = context.getResources().getString(R.string.saved_database_name);
                SharedPreferences preferences = context.getSharedPreferences(u_2.b(context), Context.MODE_PRIVATE);
                Boolean overwriteFile = preferences.getBoolean("DropboxFileOverwrite", false);
                // Without overwrite, a resource name N becomes the path /N_<current date>.db, so
                // each upload gets its own name; with overwrite on, the path is /N.db every time.
                if (!Boolean.TRUE.equals(overwriteFile)) {
                    resultFileName += '_' + AppUtils.getCurrentDate();
                }
                SharedPreferences pref = context.getSharedPreferences(u_2.b(context), Context.MODE_PRIVATE);
                Boolean dropBoxConnected = pref.getBoolean("DropboxConnected", false);

                // A missing token or a cleared connection flag skips the upload and falls through
                // to the default result, leaving the changed flag set.
                if (token != null && Boolean.TRUE.equals(dropBoxConnected)) {
                    try {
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

                        Map<String, Boolean> values = new LinkedHashMap<>();
                        values.put("sendToDropBoxResult", true);
                        U0.h_2 writingResult = new U0.h_2(values);
                        O2.h_2.J(writingResult);

                        SharedPreferences preferences2 =
                                context.getSharedPreferences(u_2.b(context), Context.MODE_PRIVATE);
                        // The flag is cleared only after the upload call returns, so a failed or
                        // skipped run leaves it true and a later run tries again.
                        preferences2.edit().putBoolean("UserDataWasChanged", false).apply();
                        return new U0.u_2(writingResult);
                    } catch (n_2 e1) {
                        // Upload failures are only logged; control continues to the default result
                        // below.
                        e1.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return new U0.u_2(U0.h_2.b);
            } else {
                return new U0.u_2(U0.h_2.b);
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
