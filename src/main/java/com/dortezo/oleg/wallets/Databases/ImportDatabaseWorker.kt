package com.dortezo.oleg.wallets.Databases

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import database.AppDatabase

/**
 * Imports the database file that DatabaseSetupActivity copied to files/WalletsBackup.db (inputs
 * isWallets, numberOfRecords, importedDatabaseVersion, currentDatabaseVersion). A file of the
 * current version is copied whole by the provider (DataProvider.call("QuicklyImportDatabase")); an
 * older one table by table, row by row, into the columns both versions have. The rows done so far
 * are published as progress (progressBar, progressBarMax), and the end is announced with the
 * local broadcast "Finished".
 */
class ImportDatabaseWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {
    private var progress = 0
    private var progressMax = 0

    override suspend fun doWork(): Result {
        progressMax = inputData.getInt("numberOfRecords", 0)
        val importedDatabaseVersion = inputData.getInt("importedDatabaseVersion", 0)
        val currentDatabaseVersion = inputData.getInt("currentDatabaseVersion", 0)
        if (importedDatabaseVersion == currentDatabaseVersion) {
            applicationContext.contentResolver.call(DataProvider.baseUri, "QuicklyImportDatabase", null, null)
            progress = progressMax
            publishProgress()
        } else {
            val backup = SQLiteDatabase.openDatabase(
                applicationContext.filesDir.absolutePath + "/WalletsBackup.db", null, SQLiteDatabase.OPEN_READONLY
            )
            val database = AppDatabase.getInstance(applicationContext).writableDatabase
            database.setForeignKeyConstraintsEnabled(false)
            importCurrencies(backup)
            importCategories(backup)
            importBudgets(backup)
            importDiscounts(backup)
            for (table in AppDatabase.tableDefinitions) {
                if (table[0] !in listOf("Currencies", "Categories", "Budgets", "Discounts")) {
                    importTable(backup, table[0])
                }
            }
            database.setForeignKeyConstraintsEnabled(true)
            backup.close()
            applicationContext.contentResolver.notifyChange(DataProvider.baseUri, null)
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("Finished"))
        return Result.success()
    }

    suspend fun importCurrencies(backup: SQLiteDatabase?) = importTable(backup!!, "Currencies")

    suspend fun importCategories(backup: SQLiteDatabase?) = importTable(backup!!, "Categories")

    suspend fun importBudgets(backup: SQLiteDatabase?) = importTable(backup!!, "Budgets")

    suspend fun importDiscounts(backup: SQLiteDatabase?) = importTable(backup!!, "Discounts")

    // Replaces the rows of the table with those of the backup, in the columns the current table
    // defines and the backup holds.
    private suspend fun importTable(backup: SQLiteDatabase, table: String) {
        val database = AppDatabase.getInstance(applicationContext).writableDatabase
        val columns = AppDatabase.tableDefinitions.first { it[0] == table }[2].split(",")
        database.delete(table, null, null)
        val cursor = backup.query(table, null, null, null, null, null, null)
        while (cursor.moveToNext()) {
            val values = ContentValues()
            for (column in columns) {
                val index = cursor.getColumnIndex(column)
                when {
                    index < 0 -> continue
                    cursor.getType(index) == Cursor.FIELD_TYPE_NULL -> values.putNull(column)
                    cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER -> values.put(column, cursor.getLong(index))
                    cursor.getType(index) == Cursor.FIELD_TYPE_FLOAT -> values.put(column, cursor.getDouble(index))
                    cursor.getType(index) == Cursor.FIELD_TYPE_BLOB -> values.put(column, cursor.getBlob(index))
                    else -> values.put(column, cursor.getString(index))
                }
            }
            database.insert(table, null, values)
            progress++
            publishProgress()
        }
        cursor.close()
    }

    private suspend fun publishProgress() {
        setProgress(Data.Builder().putInt("progressBar", progress).putInt("progressBarMax", progressMax).build())
    }
}
