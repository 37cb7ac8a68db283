/*
 * Runs as a WorkManager coroutine worker that exports the records matched by the whereClause and
 * selectionArgs in its input data. It writes them to a UTF-8 CSV file in the app cache directory
 * while running in the foreground with a progress notification. doWork promotes the worker to the
 * foreground and then calls exportRecords. exportRecords queries a content provider for joined
 * record rows and turns each row into 16 cells with getCategoryNames, getTagsString, formatDate
 * and formatTime, then writes the row with opencsv. After each row, updateProgressAndForeground
 * publishes the progress fields and rebuilds the notification from them. The channel created in
 * init must exist before that notification is posted on Android O and later.
 */
package com.dortezo.oleg.wallets.Databases

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import androidx.work.Data
import androidx.work.ForegroundInfo

import app.gallery.AppUtils

import android.content.Context
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.dortezo.oleg.wallets.R

import database.AppDatabase

import com.opencsv.CSVWriter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap

class GenerateCsvFileWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    /**
     * progressMax holds the query's row count, and progress holds the 1-based number of the row
     * just written. createForegroundInfo reads both for the notification bar, and
     * updateProgressAndForeground reads both for the progress data.
     */
    private var progressMax = 0
    private var progress = 1

    init {
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must equal the one passed to NotificationCompat.Builder in
            // createForegroundInfo, or the notification has no channel on Android O and later. Low
            // importance keeps the notification silent.
            val chan1 = NotificationChannelCompat.Builder("com.example.wallets", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.exporting_msg)).build()
            notificationManager.createNotificationChannel(chan1)
        }
    }

    /**
     * The Level column gives how many category levels a record has, and names are filled from the
     * outermost level inward, ending at CategoryName3. For example, Level 2 yields [CategoryName2,
     * CategoryName3, null]. A Level outside 1..3 yields three nulls. The array length is always 3,
     * which the arraycopy in exportRecords relies on.
     */
    private fun getCategoryNames(item: Cursor): Array<String?> {
        val categoryNames = arrayOfNulls<String>(3)

        val recordLevel = item.getInt(item.getColumnIndexOrThrow("Level"))
        when (recordLevel) {
            1 -> run { categoryNames[0] = item.getString(item.getColumnIndexOrThrow("CategoryName3")) }
            2 -> run {
                categoryNames[0] = item.getString(item.getColumnIndexOrThrow("CategoryName2"))
                categoryNames[1] = item.getString(item.getColumnIndexOrThrow("CategoryName3"))
            }
            3 -> run {
                categoryNames[0] = item.getString(item.getColumnIndexOrThrow("CategoryName1"))
                categoryNames[1] = item.getString(item.getColumnIndexOrThrow("CategoryName2"))
                categoryNames[2] = item.getString(item.getColumnIndexOrThrow("CategoryName3"))
            }
        }

        return categoryNames
    }

    /***
     * Concatenates date to one String value \d{4}-\d{2}-\d{2}.
     *
     * @param year The year that should be represented
     * @param month The month that should be represented
     * @param day The day that should be represented
     * @return a String interpretation of a given arguments
     */
    private fun formatDate(year: Int, month: Int, day: Int): String {
        return year.toString() + "-" + AppUtils.padNumber(month, 2) + "-" + AppUtils.padNumber(day, 2)
    }

    /***
     * Concatenates time to one String value \d{2}:\d{2}.
     *
     * @param hours The hour that should be represented
     * @param minutes The minute that should be represented
     * @return a String interpretation of a given arguments
     */
    private fun formatTime(hours: Int, minutes: Int): String {
        return AppUtils.padNumber(hours, 2) + ":" + AppUtils.padNumber(minutes, 2)
    }

    // Define a job for the export operation
    override suspend fun doWork(): Result {
        // The worker is promoted to the foreground before the query runs, so the notification is
        // up for the whole export.
        setForegroundAsync(createForegroundInfo())

        // Only an IllegalStateException becomes a failure. SQLiteException and IOException are
        // caught and logged inside exportRecords, so those paths still return success with
        // exportToCsvResult = true.
        return try {
            // Create and write the records in a CSV file
            val whereClause = inputData.getString("whereClause")
            // whereClause and selectionArgs may be absent from the input data, in which case null
            // is passed straight to the provider query.
            exportRecords(whereClause, inputData.getStringArray("selectionArgs"))

            // Return a success result
            val outputData = Data.Builder().putAll(
                mapOf("exportToCsvResult" to true)
            ).build()
            // Validate to store piece of data.
            Result.success(outputData)
        } catch (e: IllegalStateException) {
            // A problem occurred, return a failure result
            Result.failure()
        }
    }

    /**
     * Returns the same notification that doWork posts, built from the current progress fields.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo()
    }

    /**
     * The fixed id 456 makes every call replace the same notification instead of adding a new one.
     */
    fun createForegroundInfo(): ForegroundInfo {
        // Ongoing notification showing the export progress.
        val notification = NotificationCompat.Builder(
            context,
            "com.example.wallets"
        )
            .apply {
                setOngoing(true)
                setSmallIcon(R.drawable.cr_talete_2)
                setContentTitle(context.getString(R.string.exporting_msg))
                setContentText(context.getString(R.string.please_wait))
                // The bar is determinate. With 10 records, it moves from 1/10 to 10/10 as rows are
                // written.
                setProgress(progressMax, progress, false)
                setPriority(NotificationCompat.PRIORITY_LOW)
                // This asks the system to show the foreground notification at once instead of
                // deferring it.
                setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            }
            .build()

        // From Android Q on, a foreground service type is passed (data sync here); earlier
        // versions take no type, so 0 is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                456,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                456,
                notification,
                0
            )
        }
    }

    /**
     * Reads the current record's _id and runs a separate tag-map query for it, with the id placed
     * directly in the selection string and no selection args. It then joins the TagName values in
     * cursor order. For example, tags "food" and "home" give "food; home", and a record without
     * tags gives an empty string. The cursor is closed before returning.
     */
    private fun getTagsString(purchaseItemsInRecordsCursor: Cursor): String {
        // Get the record ID
        val recordId = purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("_id"))

        // Get matching tags for current record.
        val tagsCursor = context.contentResolver.query(
            DataProvider.tagsToRecordsMapUri,
            AppDatabase.tagMapColumns,
            "RecordId = $recordId",
            null,
            null
        )!!

        // Aggregates tags in one string primeTag; secondTag; third tag.
        val tags = ArrayList<String>()
        while (tagsCursor.moveToNext()) {
            val tag = tagsCursor.getString(tagsCursor.getColumnIndexOrThrow("TagName"))
            tags.add(tag)
        }
        tagsCursor.close()

        // Join the tags into one string.
        return TextUtils.join("; ", tags)
    }

    /**
     * The progress is published under the keys progressBar and progressBarMax, so observers of the
     * work can read it. The notification is then rebuilt with the same values. Because this runs
     * before progress is incremented, the values reported are the number of the row just written
     * and the total.
     */
    suspend fun updateProgressAndForeground() {
        // Publish the export progress.
        val outputData = Data.Builder().putAll(
            mapOf(
                "progressBar" to progress,
                "progressBarMax" to progressMax
            )
        ).build()
        // Validate to store piece of data.
        setProgress(outputData)

        // Update the notification.
        setForeground(createForegroundInfo())
    }

    /**
     * Exports the records matching the given where clause with all related info in a CSV file.
     */
    suspend fun exportRecords(whereClause: String?, selectionArgs: Array<String>?) {
        // Retrieve the Cursor to the matching records.
        val purchaseItemsInRecordsCursor = context.contentResolver.query(
            DataProvider.purchaseItemsInRecordsUri,
            AppDatabase.joinedRecordColumns,
            whereClause, selectionArgs,
            "DayInYear DESC, Year DESC, Month DESC, Day DESC, "
                    + "Hours DESC, Minutes DESC, Seconds DESC"
        )!!
        // The row count becomes the bar maximum, and progress is reset to 1 for the first row.
        progressMax = purchaseItemsInRecordsCursor.count
        progress = 1

        // Create the HashMap for "+"/"-"/"~" value recordDirection.
        val recordDirectionsMap = HashMap<String, String>()
        val descriptionResource = context.resources.getString(R.string.databases_record_type_expense)
        recordDirectionsMap["-"] = descriptionResource

        val descriptionResource0 = context.resources.getString(R.string.databases_record_type_income)
        recordDirectionsMap["+"] = descriptionResource0

        val descriptionResource2 = context.resources.getString(R.string.databases_record_type_transfer)
        recordDirectionsMap["~"] = descriptionResource2

        val csvDirectoryPath: String = context.cacheDir.toString() // internal cache
            .toString() + "/"

        // Create new file for CSV Writer.
        val csvFileName = csvDirectoryPath +
                context.resources.getString(R.string.wallets_csv_database_name) +
                '_' +
                AppUtils.getCurrentDate() + ".csv"

        // FileOutputStream without append truncates an existing file, so an export that produces
        // the same name replaces the earlier file.
        val file = File(csvFileName)
        var outputStreamWriter: OutputStreamWriter? = null
        var fileOutputStream: FileOutputStream? = null

        try {
            fileOutputStream = FileOutputStream(file)

            // Make Excel respect UTF-8 encoding, add BOM to the file.
            fileOutputStream.write(0xef)
            fileOutputStream.write(0xbb)
            fileOutputStream.write(0xbf)

            // No charset is given, so the writer uses the platform default, which is UTF-8 on
            // Android and matches the mark written above.
            outputStreamWriter = OutputStreamWriter(fileOutputStream)
            val csvWrite = CSVWriter(outputStreamWriter)

            // Array with header for CSV file columns.
            val columns = arrayOf(
                context.resources.getString(R.string.amount),
                context.resources.getString(R.string.currency),
                context.resources.getString(R.string.databases_record_type),
                context.resources.getString(R.string.record_card_main_category),
                context.resources.getString(R.string.record_card_second_category),
                context.resources.getString(R.string.record_card_third_category),
                context.resources.getString(R.string.record_card_wallet),
                context.resources.getString(R.string.databases_target_wallet),
                context.resources.getString(R.string.section_discounts),
                context.resources.getString(R.string.discount_amount),
                context.resources.getString(R.string.payments),
                context.resources.getString(R.string.tags),
                context.resources.getString(R.string.records_note),
                context.resources.getString(R.string.rating),
                context.resources.getString(R.string.records_date),
                context.resources.getString(R.string.records_time))
            try {
                csvWrite.writeNext(columns)
            } catch (e: IOException) {
            }
            while (purchaseItemsInRecordsCursor.moveToNext()) {
                // Prepare each column for CSV file row.
                val doublePurchaseItemAmount: BigDecimal = BigDecimal.valueOf(
                    purchaseItemsInRecordsCursor.getDouble(purchaseItemsInRecordsCursor.getColumnIndexOrThrow(
                        "PurchaseItemAmount"
                    )))
                // A whole amount has trailing zeros stripped: 12.0 gives "12", and 100.0 gives
                // "100" because toPlainString avoids "1E+2". Any other amount is cut down, without
                // rounding, to the currency's MinorUnits decimals: 12.345 with 2 minor units gives
                // "12.34". BigDecimal.valueOf goes through the double's shortest decimal string,
                // so 12.5 stays exactly 12.5.
                val doublePurchaseItemAmountString =
                    (
                        if (doublePurchaseItemAmount.remainder(BigDecimal.ONE).compareTo(
                            BigDecimal.ZERO) == 0) {
                            doublePurchaseItemAmount.stripTrailingZeros().toPlainString()
                        } else {
                            doublePurchaseItemAmount.setScale(
                                purchaseItemsInRecordsCursor.getInt(
                                    purchaseItemsInRecordsCursor.getColumnIndexOrThrow("MinorUnits")
                                ),
                                RoundingMode.DOWN
                            ).toPlainString()
                        }
                        )
                val currencyCodeString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Code"))
                val recordDirectionString: String? =
                    recordDirectionsMap.get(
                        purchaseItemsInRecordsCursor.getString(
                            purchaseItemsInRecordsCursor.getColumnIndexOrThrow(
                                "RecordDirection"
                            )
                        ))

                // Create string array for the category names within one row.
                val categoryNamesArray = getCategoryNames(purchaseItemsInRecordsCursor)
                val walletNameString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("WalletName"))
                val targetWalletNameString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("PairedWalletName"))
                val discountNameString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("DiscountName"))
                val discountAmountString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("DiscountAmount"))
                val paymentNameString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("PaymentsName"))
                val notesString: String? =
                    purchaseItemsInRecordsCursor.getString(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Notes"))
                val recordYear: Int =
                    purchaseItemsInRecordsCursor.getInt(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Year"))
                val recordMonth: Int = purchaseItemsInRecordsCursor.getInt(
                    purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Month")
                )
                val recordDay = purchaseItemsInRecordsCursor.getInt(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Day"))
                val recordHour: Int = purchaseItemsInRecordsCursor.getInt(
                    purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Hours")
                )
                val recordMinutes: Int =
                    purchaseItemsInRecordsCursor.getInt(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Minutes"))
                val recordDate = formatDate(recordYear, recordMonth, recordDay)
                val recordTime = formatTime(recordHour, recordMinutes)
                // A rating of exactly 0.0 is written as an empty cell. Any other value is passed
                // through AppUtils.formatAmount.
                val recordRating: String = if (((purchaseItemsInRecordsCursor.getDouble(purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Rating")) == 0.0)))
                    ""
                else
                    AppUtils.formatAmount(
                        BigDecimal.valueOf(
                            purchaseItemsInRecordsCursor.getDouble(
                                purchaseItemsInRecordsCursor.getColumnIndexOrThrow("Rating")
                            )), 1, true)

                // Get multiple tags for current record.
                val tags = getTagsString(purchaseItemsInRecordsCursor)
                // This row has 16 cells to match the header. Indices 3..5 receive the three
                // category names from getCategoryNames.
                val recordRow = arrayOfNulls<String?>(16)

                // Add all the fields in the string array.
                recordRow[0] = doublePurchaseItemAmountString
                recordRow[1] = currencyCodeString
                recordRow[2] = recordDirectionString
                System.arraycopy(categoryNamesArray, 0, recordRow, 3, 3)
                recordRow[6] = walletNameString

                // Show a paired wallet name.
                recordRow[7] = targetWalletNameString
                recordRow[8] = discountNameString
                recordRow[9] = discountAmountString
                recordRow[10] = paymentNameString
                recordRow[11] = tags
                recordRow[12] = notesString
                recordRow[13] = recordRating
                recordRow[14] = recordDate
                recordRow[15] = recordTime


                // Write each row one by one.
                try {
                    // Write just a row in a file.
                    csvWrite.writeNext(recordRow)
                } catch (e: IOException) {
                }
                // This runs once per written row and suspends until the progress data and the
                // notification are updated, so the export's pace includes that work.
                updateProgressAndForeground()
                progress++
            }
            // Closing the writer flushes its buffered text into the file and also closes the
            // wrapped stream. The stream's own close that follows has no further effect.
            outputStreamWriter.close()
            fileOutputStream.close()
        } catch (s: SQLiteException) {
            // Exceptions are logged and swallowed here, and the finally block closes the cursor on
            // every path. As a result, doWork still reports success.
            Log.e(javaClass.simpleName, "Could not create or Open the database")
        } catch (e: IOException) {
            // An IOException, such as the cache file failing to open, is logged and swallowed, and
            // doWork still reports success.
            Log.e("Constraints", "doTheJob: ", e)
        } finally {
            // To prevent memory leaks.
            purchaseItemsInRecordsCursor.close()
        }
    }
}
