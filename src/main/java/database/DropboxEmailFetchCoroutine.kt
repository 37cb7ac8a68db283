/*
 * Reads the Dropbox account's email using the given credential's access token, stores it in a
 * static field and in private preferences, and then refreshes the Dropbox UI on the main thread.
 */
package database

import android.content.Context
import com.dropbox.core.DbxApiException
import com.dropbox.core.DbxWrappedException
import com.dropbox.core.oauth.DbxCredential
import com.dropbox.core.v2.users.FullAccount
import prefs.PreferenceNames
import app.support.DropboxController
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchDropboxEmail(clientConfig: DbxCredential?, activity: DatabaseSetupActivity) {

    try {
        val acc = clientConfig?.accessToken

        val client = DropboxController.client(DbxCredential(acc))

        // Any failure, including this rethrown DbxApiException, ends in the outer catch, so the
        // stored email and the UI stay unchanged.
        val dbxFiles = try {
            client.users().currentAccount as FullAccount
        } catch (e1: DbxWrappedException) {
            throw DbxApiException(e1.requestId, e1.userMessage, "Unexpected error response for \"get_current_account\":" + e1.errorValue)
        }

        DatabaseSetupActivity.dropboxEmail = dbxFiles.email
        activity.getSharedPreferences(PreferenceNames.getPreferencesName(activity), Context.MODE_PRIVATE)
                .edit()
                .putString("DropboxEmail", DatabaseSetupActivity.dropboxEmail)
                .apply()
        // Switches to the main thread for the UI update, since the caller's dispatcher may be a
        // background one.
        withContext(Dispatchers.Main) {
            activity.updateDropboxUi()
        }
    } catch (ignored: Exception) {
    }
}
