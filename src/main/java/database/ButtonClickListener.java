package database;

import com.dortezo.oleg.wallets.R;

import app.invalidation.TaskRunnable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import results.ImportResultHandler;

import app.gallery.AppUtils;
import app.gallery.PickerConfirmAction;
import app.gallery.PickerDismissAction;

import app.support.DropboxController;

import app.ui.listeners.DialogClickListener;

import app.dashboard.LiveDataObserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.android.AuthActivity;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.Databases.DatabaseUploadWorker;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceNames;

/**
 * One listener serves several buttons. With clickId 0 it dispatches on the clicked view's id. Any
 * other clickId shows the Dropbox confirmation dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final DatabaseSetupActivity activity;

    public final int clickId;

    public ButtonClickListener(DatabaseSetupActivity databaseSetupActivity, int i2) {
        this.clickId = i2;
        this.activity = databaseSetupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DatabaseSetupActivity this$0 = this.activity;
        switch (this.clickId) {
            default: {
                // The controller is created once and stored on the activity, so repeat clicks
                // reuse it.
                String dropboxEmail = DatabaseSetupActivity.dropboxEmail;
                if (this$0.dropboxController == null) {
                    this$0.dropboxController = new DropboxController(this$0, 9, this$0);
                }
                DropboxController dropboxController = this$0.dropboxController;
                if (dropboxController == null) {
                    return;
                }
                // loadThemeResources must run before AppUtils.themeDialogStyle is read for the dialog style.
                AppUtils.loadThemeResources();
                int style = AppUtils.themeDialogStyle;
                Activity activity = (Activity) dropboxController.activity;
                ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, style);
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(wrapper);
                dialogBuilder.setMessage(R.string.dropbox_disconnect_question);
                dialogBuilder.setNegativeButton(R.string.no, new DialogClickListener(15));
                dialogBuilder.setPositiveButton(R.string.yes, new PickerDismissAction(dropboxController, 9));
                dialogBuilder.show();
                return;
            }
            case 0:
                String dropboxEmail = DatabaseSetupActivity.dropboxEmail;
                Intrinsics.checkNotNullParameter(view, "view");
                switch (view.getId()) {
                    case R.id.button_backup_to_dropbox_from_database /* 2131296397 */: {
                        // When offline, a toast is shown and the method returns without creating
                        // the controller or queueing work.
                        if (AppUtils.isNetworkConnected(this$0)) {
                            if (this$0.dropboxController == null) {
                                this$0.dropboxController = new DropboxController(this$0, 9, this$0);
                            }
                            DropboxController dropboxController = this$0.dropboxController;
                            if (dropboxController != null) {
                                DatabaseSetupActivity databaseSetupActivity = this$0;
                                if (databaseSetupActivity.progressBar == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                                    throw null;
                                }
                                DatabaseSetupActivity databaseSetupActivity2 = (DatabaseSetupActivity) dropboxController.callback;
                                // The progress message is posted through runOnUiThread on the
                                // controller's callback activity.
                                databaseSetupActivity2.runOnUiThread(new TaskRunnable(databaseSetupActivity2, 12, Integer.valueOf(R.string.database_backup)));

                                Context activity = (Activity) dropboxController.activity;
                                SharedPreferences sharedPreference = activity
                                        .getSharedPreferences(PreferenceNames.getPreferencesName(activity), 0);
                                SharedPreferences.Editor editorEdit = sharedPreference
                                        .edit();
                                // The change flag is written before the upload is queued. apply()
                                // saves it asynchronously.
                                SharedPreferences.Editor editorPutBoolean = editorEdit.putBoolean("UserDataWasChanged", true);
                                editorPutBoolean.apply();

                                // Create a work request to upload
                                OneTimeWorkRequest uploadRequest = new OneTimeWorkRequest.Builder(DatabaseUploadWorker.class)
                                        .build();
                                WorkManager workManagerImpl = WorkManager.getInstance(activity);
                                // Work named "OneTimeDropboxUpload" is cancelled, then a new request
                                // is enqueued under the same unique name.
                                String uniqueWorkName = "OneTimeDropboxUpload";
                                workManagerImpl.cancelUniqueWork(uniqueWorkName);
                                WorkManager workManagerImpl2 = WorkManager.getInstance(activity);
                                // The new request is enqueued as unique work under that same name.
                                workManagerImpl2.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, uploadRequest);
                                /* cancelUniqueWork and enqueueUniqueWork do inside WorkManager what these lines did with its internals.
                                J_2 uploadRequest = (A_2) new z_2(0, DatabaseUploadWorker.class)
                                        .b();
                                V0.t_2 workManagerImpl = V0.t_2.a0(activity);
                                y_2 workDatabase = workManagerImpl.g.m;
                                // Work named "OneTimeDropboxUpload" is cancelled on the serial
                                // task executor, then a new request is enqueued under the same
                                // unique name.
                                StringBuilder sb = new StringBuilder("CancelWorkByName_");
                                String uniqueWorkName = "OneTimeDropboxUpload";
                                sb.append("OneTimeDropboxUpload");
                                d1.i_2 taskExecutor = (d1.i_2) workManagerImpl.i;
                                E_2 executor = (E_2) taskExecutor.r;
                                D4.h_2.d("workManagerImpl.workTask\u2026ecutor.serialTaskExecutor", executor);
                                android.support.v4.media.session.b_2.x(workDatabase, sb.toString(), executor, new E0.A_2(workManagerImpl, 4));
                                V0.t_2 workManagerImpl2 = V0.t_2.a0(activity);
                                List prerequisite = I_2.C(uploadRequest);
                                // The new request is enqueued as unique work under that same name.
                                new V0.q_2(workManagerImpl2, uniqueWorkName, 1, prerequisite).B();
                                */

                                // The status of this request is looked up by its id and observed
                                // with the activity as owner. ImportResultHandler reacts to it.
                                LiveData liveData = WorkManager
                                        .getInstance(activity)
                                        .getWorkInfoByIdLiveData(uploadRequest.getId());
                                ImportResultHandler resultHandler = new ImportResultHandler(dropboxController, 4);
                                liveData.observe(databaseSetupActivity, new LiveDataObserver(resultHandler, 2));
                            }
                        } else {
                            Toast.makeText(this$0, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    }
                    case R.id.button_confirm_import /* 2131296401 */: {
                        // The user picks the destination through CREATE_DOCUMENT. The result
                        // returns under exportRequestCode.
                        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("application/*");
                        // The suggested file name has the form "WalletsBackup_<date>.db".
                        intent.putExtra("android.intent.extra.TITLE", "WalletsBackup_" + AppUtils.getCurrentDate() + ".db");
                        this$0.startActivityForResult(intent, this$0.exportRequestCode);
                        break;
                    }
                    case R.id.button_import_from_dropbox_from_database /* 2131296542 */: {
                        if (AppUtils.isNetworkConnected(this$0)) {
                            // Before Dropbox auth starts, the check confirms that the
                            // "db-<key>://1/connect" URI resolves to exactly one activity in this
                            // package.
                            DbxRequestConfig requestConfig = DropboxController.requestConfig();
                            String APP_KEY = "YOUR_DROPBOX_APP_KEY";
                            Context context = this$0;
                            Auth.startOAuth2PKCE(context, APP_KEY, requestConfig);
                            /* Auth.startOAuth2PKCE does inside the SDK what these lines did with its internals.
                            d1.v_2 requestConfig = d1.v_2.j().k();
                            String APP_KEY = "YOUR_DROPBOX_APP_KEY";
                            Intent testIntent = new Intent("android.intent.action.VIEW");
                            StringBuilder append = new StringBuilder("db-").append(APP_KEY);
                            String testUri = append.toString();
                            testIntent.setData(Uri.parse(testUri + "://1/connect"));

                            Context context = this$0;
                            PackageManager pm = context.getPackageManager();
                            List<ResolveInfo> listQueryIntentActivities = pm.queryIntentActivities(testIntent, 0);
                            D4.h_2.d("pm.queryIntentActivities(testIntent, 0)", listQueryIntentActivities);
                            // No handler means the manifest lacks the scheme. This is treated as a
                            // setup error and throws.
                            if (listQueryIntentActivities.size() == 0) {
                                StringBuilder append2 = new StringBuilder("URI scheme in your app's manifest is not set up correctly. You should have a ").append(AuthActivity.class.getName());
                                String scheme = "db-".concat(APP_KEY);
                                String message = append2.append(" with the scheme: " + scheme).toString();
                                throw new IllegalStateException(message.toString());
                            }
                            // With more than one handler, only the alert is shown and AuthActivity
                            // is not started.
                            if (listQueryIntentActivities.size() > 1) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                AlertDialog.Builder alertDialogBuilder1 = alertDialogBuilder.setTitle("Security alert");
                                AlertDialog.Builder alertDialog1 = alertDialogBuilder1.setMessage("Another app on your phone may be trying to pose as the app you are currently using. The malicious app can't access your account, but linking to Dropbox has been disabled as a precaution. Please contact support@dropbox.com.");

                                AlertDialog.Builder builder = alertDialog1.setPositiveButton("OK", new DialogClickListener(25));
                                builder.show();
                            } else {
                                ResolveInfo resolveInfo = listQueryIntentActivities.get(0);
                                ActivityInfo activityInfo = (resolveInfo != null ? resolveInfo.activityInfo : null);
                                // A single handler from another package also throws. A null
                                // ResolveInfo counts the same way.
                                if (activityInfo == null || !D4.h_2.a(context.getPackageName(), activityInfo.packageName)) {
                                    String message2 = ("There must be a " + AuthActivity.class.getName() + " within your app's package registered for your URI scheme (" + testUri + "). However, it appears that an activity in a different package is registered for that scheme instead. If you have multiple apps that all want to use the same accesstoken pair, designate one of them to do authentication and have the other apps launch it and then retrieve the token pair from it.");
                                    throw new IllegalStateException(message2.toString());
                                }

                                s4.n_2 sessionImpl = s4.n_2.q;
                                i1.q_2 clientImpl = i1.q_2.e;
                                // The static field is set before startActivity, so it is in place
                                // when AuthActivity is launched.
                                AuthActivity.t = new k1.a_2(sessionImpl, requestConfig, clientImpl, null);
                                context.startActivity((new Intent(context, AuthActivity.class)));
                            }
                            */
                            // This is set after both branches, including the one that only shows
                            // the alert.
                            this$0.awaitingDropboxAuth = true;
                        } else {
                            Toast.makeText(this$0, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    }
                    case R.id.button_goto_filters /* 2131296673 */: {
                        Intent intent = new Intent(this$0, FiltersMenu.class);
                        this$0.startActivityForResult(intent, this$0.REQUEST_EXPORT_CSV);
                        break;
                    }
                    case R.id.button_import_from_file /* 2131296798 */: {

                        // A warning is shown first. The import goes on only through the OK action,
                        // PickerDismissAction.
                        Resources resources = this$0.getResources();

                        String warningMessage = resources.getString(R.string.database_will_be_imported);
                        Intrinsics.checkNotNullExpressionValue(warningMessage, "resources.getString(R.st\u2026atabase_will_be_imported)");


                        // Shows warning dialog
                        Context activity = this$0;
                        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        dialogBuilder.setMessage(warningMessage);
                        dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogClickListener(13));
                        dialogBuilder.setPositiveButton(android.R.string.ok, new PickerDismissAction(activity, 8));
                        dialogBuilder.show();
                        break;
                    }
                    case R.id.button_import_from_input_line /* 2131297062 */: {
                        // Inflated with a null parent, so the root's XML layout params are not
                        // applied. Focus is requested before the dialog shows.
                        View dialogView = this$0.getLayoutInflater().inflate(R.layout.shopping_list_text_dialog, (ViewGroup) null);
                        EditText linkField = dialogView.findViewById(R.id.shopping_list_dialog_input);
                        linkField.requestFocus();

                        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this$0);
                        dialogBuilder.setMessage(R.string.import_from_link);

                        Context activity = this$0;
                        dialogBuilder.setView(linkField);
                        dialogBuilder.setNegativeButton(R.string.button_cancel, new DialogClickListener(14));
                        // The EditText is handed over, so the link is read when OK is pressed, not
                        // now.
                        dialogBuilder.setPositiveButton(R.string.button_ok, new PickerConfirmAction(linkField, 5, activity));
                        dialogBuilder.show();
                        break;
                    }
                    case R.id.button_share_db_from_database /* 2131297109 */: {

                        // The backup file goes in the cache dir. It is exposed as a FileProvider
                        // content URI, so the receiving app reads it through the URI.
                        File file = new File(this$0.getCacheDir().toString() + "/WalletsBackup_" + AppUtils.getCurrentDate() + ".db");

                        Context context = this$0;
                        Uri uri = FileProvider.getUriForFile(context, "com.dortezo.oleg.wallets.fileprovider", file);
                        // The database is written to the URI before the share intent exists, so
                        // the file is complete before any app gets it.
                        this$0.exportDatabaseToUri(uri);

                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("application/x-sqlite3");

                        Resources resources = this$0.getResources();
                        String text = resources.getString(R.string.share_database_text);
                        intent.putExtra("android.intent.extra.TEXT", text);
                        intent.putExtra("android.intent.extra.STREAM", uri);

                        try {
                            Resources resources1 = this$0.getResources();
                            String shareTitle = resources1.getString(R.string.database_backup);
                            Intent shareIntent = Intent.createChooser(intent, shareTitle);
                            this$0.startActivityForResult(shareIntent, this$0.shareRequestCode);
                            break;
                        } catch (ActivityNotFoundException unused) {
                            // With no app to handle the share, a toast is shown instead of letting
                            // the exception escape.
                            Resources resources2 = this$0.getResources();
                            Toast.makeText(this$0, resources2.getString(R.string.no_app_to_share), 0).show();
                            break;
                        }
                    }
                    default:
                        break;
                }
        }
    }
}
