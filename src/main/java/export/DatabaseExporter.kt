/*
 * Works out the cache path of the CSV for today's date and wraps it in a content URI from the
 * app's FileProvider. It then offers the file through a send chooser with read access granted, and
 * starts its deferred deletion on the activity's lifecycle scope.
 */
package export

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.gallery.AppUtils
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity
import com.dortezo.oleg.wallets.R
import database.deleteSharedCsvLater
import importing.DatabaseImportCallback
import kotlinx.coroutines.launch
import java.io.File

/**
 * Shares the CSV file that GenerateCsvFileWorker wrote to the cache
 * (<wallets_csv_database_name>_<date>.csv) once the work has succeeded, and has the file deleted
 * two minutes later by deleteSharedCsvLater.
 */
class DatabaseExporter(
    val activity: DatabaseSetupActivity,
    callback: DatabaseImportCallback,
    wholeDatabase: Boolean
) {
    fun shareCsv() {
        activity.resetProgressUi()
        // The path must match the name the worker wrote, since only the name links the two; the
        // date is read again here at share time.
        val file = File(activity.cacheDir.toString() + "/" + activity.resources.getString(R.string.wallets_csv_database_name)
                + "_" + AppUtils.getCurrentDate() + ".csv")
        // The authority must match the app's declared provider, and getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        val uri = FileProvider.getUriForFile(activity, "com.dortezo.oleg.wallets.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/csv"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.share_csv_title)))
        // Starts right after the chooser opens, since startActivity does not wait for the
        // receiving app.
        activity.lifecycleScope.launch { deleteSharedCsvLater(activity) }
    }
}
