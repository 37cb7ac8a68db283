package app.support;

import android.app.Activity;
import android.content.Context;

import androidx.work.WorkManager;

import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;

import prefs.PreferenceNames;
import standin.DropboxRequestor;

/**
 * The Dropbox side of the database screen: activity is the screen it works for, callback the one
 * told of results. requestConfig and client are the one place where the Dropbox SDK's
 * configuration and client are built (the HTTP requestor sends to a local stand-in of Dropbox's
 * servers when the setting wallets.dropbox.url is set). disconnect forgets the account.
 */
public final class DropboxController {
    public final Object activity;
    public final Object callback;

    public DropboxController(Object activity, int kind, Object callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static DbxRequestConfig requestConfig() {
        return DbxRequestConfig.newBuilder("Wallets").withHttpRequestor(DropboxRequestor.forSetting()).build();
    }

    public static DbxClientV2 client(DbxCredential credential) {
        return new DbxClientV2(requestConfig(), credential);
    }

    // The stored credential, the connection flag and the account email are cleared, the automatic
    // upload is cancelled and the access token is revoked in the background.
    public void disconnect() {
        Context context = (Activity) activity;
        String credentialJson = context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).getString("DropboxCredential", null);
        context.getSharedPreferences(PreferenceNames.getPreferencesName(context), 0).edit()
                .putBoolean("DropboxConnected", false).remove("DropboxCredential").remove("DropboxEmail").apply();
        DatabaseSetupActivity.dropboxEmail = "";
        WorkManager.getInstance(context).cancelAllWorkByTag("sendToDropboxTag");
        ((DatabaseSetupActivity) callback).updateDropboxUi();
        if (credentialJson != null) {
            new Thread(() -> {
                try {
                    client(DbxCredential.Reader.readFully(credentialJson)).auth().tokenRevoke();
                } catch (Exception ignored) {
                }
            }).start();
        }
    }
}
