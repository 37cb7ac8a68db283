/*
 * Deletes the day's CSV export from the cache directory two minutes after being called.
 */
package database

import app.gallery.AppUtils
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity
import com.dortezo.oleg.wallets.R
import kotlinx.coroutines.delay
import java.io.File
import java.util.concurrent.TimeUnit

suspend fun deleteSharedCsvLater(activity: DatabaseSetupActivity) {
    // This suspends without blocking a thread, and cancelling during the wait skips the deletion.
    delay(TimeUnit.MINUTES.toMillis(2))

    // Removes the temporary CSV file once the delay has passed.
    val requestFile = File(activity.cacheDir.toString() + "/" + activity.resources.getString(R.string.wallets_csv_database_name)
            + "_" + AppUtils.getCurrentDate() + ".csv")
    // The name uses the date at deletion time, and a missing file is skipped.
    if (requestFile.exists()) {
        requestFile.delete()
    }
}
