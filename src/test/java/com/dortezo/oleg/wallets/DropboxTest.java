/*
 * Drives the database screen's Dropbox features end to end under Robolectric, against a
 * DropboxServer that writes uploads into a temporary folder and reports a fixed account email.
 * setUp prepares the database, starts the server and publishes its url through the system property
 * that DropboxRequestor.SETTING names. tearDown stops the server and resets the static fields that
 * AuthActivity and DatabaseSetupActivity keep, so each test starts disconnected. The first test
 * depends on its own order: sign-in, then upload, then scheduling, then disconnect. The second
 * seeds a connected credential in preferences and runs the scheduled work through WorkManager's
 * TestDriver.
 */
package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dropbox.core.DbxAuthFinish;
import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxPKCEManager;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.oauth.DbxCredential;

import app.support.DropboxController;
import prefs.PreferenceNames;
import standin.DropboxRequestor;
import standin.DropboxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

// J25: on the database screen the user connects Dropbox (sign-in through the SDK's AuthActivity),
// sees the account's email, uploads the database now, picks the automatic backup schedule
// (DatabaseUploadWorker as unique periodic work) and disconnects; all against the local
// stand-in of Dropbox's servers.
@RunWith(RobolectricTestRunner.class)
public class DropboxTest {
    /**
     * Created fresh for each test; the second test stops it partway through, and tearDown calls
     * stop again either way.
     */
    private DropboxServer server;
    /**
     * Receives every upload, so the tests count and read its files to see exactly what reached the
     * server.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        DatabaseTest.prepare();
        folder = Files.createTempDirectory("dropbox").toFile();
        // The email given here is what the connect button must show once sign-in has finished.
        server = DropboxServer.start(0, folder, "ann@example.com");
        // The server's url is only known after it has started, so the property is set here and
        // cleared in tearDown.
        System.setProperty(DropboxRequestor.SETTING, server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        System.clearProperty(DropboxRequestor.SETTING);
        // These fields are static and outlive their activities, so resetting them keeps one test's
        // sign-in from leaking into the next.
        AuthActivity.result = null;
        DatabaseSetupActivity.dropboxEmail = "";
        Screens.closeDatabase();
    }

    /**
     * Reads the serialized credential from the app's preferences file; null means no account is
     * stored, which the disconnect check relies on.
     */
    private static String credential(DatabaseSetupActivity activity) {
        return activity.getSharedPreferences(PreferenceNames.getPreferencesName(activity), 0).getString("DropboxCredential", null);
    }

    @Test
    public void connectUploadScheduleAndDisconnect() throws Exception {
        ActivityController<DatabaseSetupActivity> screen = Screens.fromSidePanel(R.id.nav_database, DatabaseSetupActivity.class);
        DatabaseSetupActivity activity = screen.get();

        // Connect: the SDK's AuthActivity opens Dropbox's page in the browser; the user allows
        // access and the page sends the browser back to the app with a code, which AuthActivity
        // trades for tokens at the server.
        activity.getBinding().connectDropboxButton.performClick();
        // Robolectric records started intents instead of launching them, so the test builds
        // AuthActivity itself from the recorded intent.
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        ActivityController<AuthActivity> authScreen = Robolectric.buildActivity(AuthActivity.class, auth).setup();
        Screens.idle();
        // After idling, AuthActivity has started the browser; that intent's data is the
        // authorization page, whose state parameter must be echoed back.
        Uri page = shadowOf(authScreen.get()).getNextStartedActivity().getData();
        // Simulates the browser's redirect back into the app; the state is copied from the page so
        // AuthActivity accepts the answer, and c1 is the code it then exchanges at the server.
        authScreen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("db-YOUR_DROPBOX_APP_KEY://1/connect"
                + "?oauth_token=oauth2code:&oauth_token_secret=c1&uid=1&state=" + Uri.encode(page.getQueryParameter("state")))));
        Screens.idle();
        // Finishing shows that AuthActivity handled the redirect and completed the token exchange.
        assertTrue(authScreen.get().isFinishing());
        // Pausing and resuming makes the screen pick up the new sign-in, as it would when the user
        // returns from AuthActivity.
        screen.pause().resume();
        // The account email is fetched off the main thread, so the test polls until the button
        // text contains it.
        Screens.waitFor(() -> activity.getBinding().connectDropboxButton.getText().toString().contains("ann@example.com"));
        assertEquals(View.VISIBLE, activity.getBinding().dropboxBackupButton.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().disconnectDropboxButton.getVisibility());

        // Upload now: the database file reaches the server.
        activity.getBinding().dropboxBackupButton.performClick();
        // The toast is the signal that the upload finished, so the folder is inspected only after
        // it appears.
        Screens.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.backup_created)));
        File[] uploaded = folder.listFiles();
        assertEquals(1, uploaded.length);
        // Only the start of the name is fixed here, unlike the overwrite case in the second test,
        // where the whole name is checked.
        assertTrue(uploaded[0].getName().startsWith(activity.getString(R.string.saved_database_name)));
        // Byte-for-byte equality with the local database file shows the upload sent it unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(activity.getDatabasePath("Wallets.db").toPath()),
                Files.readAllBytes(uploaded[0].toPath())));

        // Monthly automatic backup: one periodic upload, on unmetered networks.
        activity.getBinding().monthlyRadio.performClick();
        // Keeping only ENQUEUED entries ignores earlier work under the same unique name that has
        // already ended.
        List<WorkInfo> schedule = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("sendToDropbox").get().stream()
                .filter(info -> info.getState() == WorkInfo.State.ENQUEUED).collect(Collectors.toList());
        assertEquals(1, schedule.size());
        // Monthly is a fixed 30-day interval, not a calendar month.
        assertEquals(TimeUnit.DAYS.toMillis(30), schedule.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(NetworkType.UNMETERED, schedule.get(0).getConstraints().getRequiredNetworkType());
        assertTrue(schedule.get(0).getTags().contains("sendToDropboxTag"));

        // Disconnect, confirmed: the account is forgotten, the schedule cancelled and the token
        // revoked at the server.
        DbxCredential token = DbxCredential.Reader.readFully(credential(activity));
        // The credential was read just above, before the click, because disconnecting removes it
        // from preferences and its token is still needed for the revocation check.
        activity.getBinding().disconnectDropboxButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(activity.getString(R.string.connect_to_dropbox), activity.getBinding().connectDropboxButton.getText().toString());
        assertEquals(View.GONE, activity.getBinding().dropboxBackupButton.getVisibility());
        assertNull(credential(activity));
        // The same periodic work, looked up by the id captured above, must now be cancelled.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(activity).getWorkInfoById(schedule.get(0).getId()).get().getState());
        // Revocation is observed by calling the API with the old token:
        // InvalidAccessTokenException ends the wait, while any other failure keeps polling.
        Screens.waitFor(() -> {
            try {
                DropboxController.client(token).users().getCurrentAccount();
                return false;
            } catch (InvalidAccessTokenException revoked) {
                return true;
            } catch (Exception other) {
                return false;
            }
        });
    }

    // A scheduled run refreshes an access token that expires within five minutes before it
    // uploads, and clears the "changed" flag; a run that can't reach the server leaves the flag set
    // for the next one.
    @Test
    public void scheduledBackupRefreshesTheTokenAndKeepsTheFlagWhenOffline() throws Exception {
        String appKey = "YOUR_DROPBOX_APP_KEY";
        // A direct PKCE token request with code c2 gets a refresh token from the server without
        // going through the sign-in screens.
        DbxAuthFinish signIn = new DbxPKCEManager().makeTokenRequest(DropboxController.requestConfig(), "c2", appKey, null, DbxHost.DEFAULT);
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferenceNames.getPreferencesName(RuntimeEnvironment.getApplication()), 0);
        // Seeds a connected state: the access token expires 60000 ms (one minute) from now, inside
        // the five-minute window that makes a run refresh it, and the changed flag gives the run
        // something to upload.
        preferences.edit().putBoolean("DropboxConnected", true).putBoolean("UserDataWasChanged", true)
                .putString("DropboxCredential", new DbxCredential("sl.expiring", System.currentTimeMillis() + 60000,
                        signIn.getRefreshToken(), appKey).toString()).apply();
        // Opened only after the preferences are written, so the screen starts out already
        // connected.
        DatabaseSetupActivity activity = DatabaseTest.open();

        activity.getBinding().dailyRadio.performClick();
        // This is the only unique work so far, so its first entry is the daily one.
        WorkInfo daily = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("sendToDropbox").get().get(0);
        assertEquals(TimeUnit.DAYS.toMillis(1), daily.getPeriodicityInfo().getRepeatIntervalMillis());
        // The TestDriver releases the constraints and the initial delay that would otherwise hold
        // the work back, so its first run starts now.
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(activity);
        driver.setAllConstraintsMet(daily.getId());
        driver.setInitialDelayMet(daily.getId());
        // Polls because the worker runs off the test thread.
        Screens.waitFor(() -> folder.listFiles().length == 1);
        // Nothing chosen yet: the screen shows "overwrite", and the upload overwrites one file.
        assertTrue(activity.getBinding().overwriteRadio.isChecked());
        // With overwrite, the name is exactly the saved database name plus ".db", so repeated
        // uploads replace this one file.
        assertEquals(activity.getString(R.string.saved_database_name) + ".db", folder.listFiles()[0].getName());
        assertTrue(Arrays.equals(Files.readAllBytes(activity.getDatabasePath("Wallets.db").toPath()),
                Files.readAllBytes(folder.listFiles()[0].toPath())));
        // The default is true, so false can only mean that the run cleared the flag.
        assertFalse(preferences.getBoolean("UserDataWasChanged", true));

        // The data changes again; the user switches to weekly backups while the server can't be
        // reached.
        preferences.edit().putBoolean("UserDataWasChanged", true).apply();
        // With the server down, the next upload cannot succeed.
        server.stop();
        activity.getBinding().weeklyRadio.performClick();
        // Choosing weekly replaces the daily work; the entry still enqueued is the new weekly one.
        WorkInfo weekly = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("sendToDropbox").get().stream()
                .filter(info -> info.getState() == WorkInfo.State.ENQUEUED).findFirst().get();
        driver.setAllConstraintsMet(weekly.getId());
        driver.setInitialDelayMet(weekly.getId());
        // The failed run is over once the next schedule time lies more than six days ahead, that
        // is, in the next weekly period; lookup errors just keep the loop polling.
        Screens.waitFor(() -> {
            try {
                return WorkManager.getInstance(activity).getWorkInfoById(weekly.getId()).get().getNextScheduleTimeMillis()
                        > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(6);
            } catch (Exception e) {
                return false;
            }
        });
        // The default is false, so true shows that the flag survived the failed run.
        assertTrue(preferences.getBoolean("UserDataWasChanged", false));
    }
}
