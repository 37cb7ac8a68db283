package database

import android.content.Context
import app.account.DropboxAccount
import app.auth.DropboxCredential
import app.client.DropboxClient
import app.errors.DropboxApiException
import app.errors.DropboxErrorException
import app.preference.PreferenceNames
import app.support.CurrencyValueFormatter
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchDropboxEmail(clientConfig: DropboxCredential?, activity: DatabaseSetupActivity) {
    val cacheDirectory = CurrencyValueFormatter.builder().build()

    try {
        // A null clientConfig leads to a null token being passed on.
        val acc = clientConfig?.accessToken

        val client = DropboxClient(cacheDirectory, DropboxCredential(null, acc, null, null, null))

        val dbxFiles = try {
            client.getCurrentAccount("api.dropboxapi.com") as DropboxAccount
        } catch (e1: DropboxErrorException) {
            // Error responses are rethrown as DropboxApiException. The outer catch then swallows
            // this, along with every other exception, so the stored email stays unchanged.
            throw DropboxApiException("Unexpected error response for \"get_current_account\":" + e1.details, 1)
        }

        // The static field is set first, so the preference stores the same value.
        DatabaseSetupActivity.dropboxEmail = dbxFiles.email
        activity.getSharedPreferences(PreferenceNames.defaultName(activity), Context.MODE_PRIVATE)
                .edit()
                .putString("DropboxEmail", DatabaseSetupActivity.dropboxEmail)
                .apply()
        // PaymentDialogListener is created on the main dispatcher, only after the email has been
        // saved.
        withContext(Dispatchers.Main) {
            PaymentDialogListener(activity)
        }
    } catch (ignored: Exception) {
    }
}
