/*
 * Writes a version-13 SQLite file by hand at the path where LocalModule's Room database looks for
 * it, then opens that file through LocalModule and reads every table back through its DAO. A
 * first, unopened Room instance supplies the file name. Plain SQLiteDatabase then creates the
 * schema, inserts one row per table and sets the user version to 13, so Room's open starts
 * migrating from there. The assertions check that the stored values survive, that the column added
 * later reads null on old rows, and that the file ends at version 15.
 */
package com.norvoza.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.norvoza.di.LocalModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A database file left by the version-13 schema is opened through LocalModule and reaches the
 * current version by the auto-migrations, keeping its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDatabaseMigrationTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Shared by both Room instances the test builds, as the module wiring does.
     */
    private val executor = LocalModule.providesExecutor(LocalModule.providesUncaughtExceptionHandler(app))

    @Test
    fun version13FileMigratesWithItsRows() = runBlocking(Dispatchers.IO) {
        // The builder names the file; nothing is opened until the first query.
        val name = LocalModule.providesRoomDatabase(app, executor).run { openHelper.databaseName.also { close() } }
        val file = app.getDatabasePath(name)
        // The databases directory may not exist before Room has opened anything, and
        // openOrCreateDatabase does not create parent directories.
        file.parentFile!!.mkdirs()
        // use closes the raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            VERSION_13_SCHEMA.forEach(db::execSQL)
            // Empty msisdn satisfies its NOT NULL constraint; username and dateTime form the
            // unique index, so this single row cannot clash.
            db.execSQL("INSERT INTO call_history (msisdn, callId, dateTime, number, username, duration, cost, error, costCurrency, hasBackendInfo) VALUES ('', 'call-1', '2025-11-30 18:05:00', '+4915112345678', 'alice', 93, '0.31', NULL, 'EUR', 1)")
            db.execSQL("INSERT INTO favorites (msisdn, number, numberType, contactName, contactId, username) VALUES ('', '+31201234567', 'Home', 'Bram', '12', 'alice')")
            // rates and numbers hold JSON lists of first/second objects, which the current type
            // converters must read back as lists of Pairs (checked below).
            db.execSQL("INSERT INTO device_favorites (msisdn, number, numberType, contactName, contactId, username, rates, numbers) VALUES ('', '+447700900123', 'Mobile', 'Cleo', '7', 'alice', '[{\"first\":0.05,\"second\":null}]', '[{\"first\":\"+447700900123\",\"second\":\"Mobile\"}]')")
            db.execSQL("INSERT INTO contacts (contactName, contactId, numbers, rates) VALUES ('Dana', '3', '[{\"first\":\"+12025550143\",\"second\":\"Work\"}]', NULL)")
            // The positional insert follows the CREATE TABLE column order: token, product,
            // username, status, dateTime, amount, currency and promo code.
            db.execSQL("INSERT INTO in_app_purchase_history VALUES ('token-1', 'credits_10_eur', 'alice', 'RECEIPT_SENT', '2025-11-29 12:00:00', 10.0, 'EUR', NULL)")
            db.execSQL("INSERT INTO rates (countryCode, mobile, landline, version, startFee) VALUES ('NL', 0.12, 0.03, '7', 0.05)")
            db.execSQL("INSERT INTO call_summary_values (callSecondsLength, callRating) VALUES (93, 5)")
            // Sets SQLite's user_version, which Room reads as the schema version to migrate from.
            db.version = 13
        }

        // A fresh instance on the existing file: its first query opens the file and runs the
        // migrations.
        val database = LocalModule.providesRoomDatabase(app, executor)
        try {
            // single fails if the migration dropped or duplicated the row.
            val call = database.callHistoryDao().getAllCallHistory("alice").first().single()
            assertEquals(listOf("call-1", "+4915112345678", "0.31", "EUR"), listOf(call.callId, call.number, call.cost, call.costCurrency))
            assertEquals(93, call.duration)
            // contactName does not exist in the version-13 schema, so the migration must add it as
            // null for old rows.
            assertNull(call.contactName)

            assertEquals("Bram", database.favouritesDao().getAllFavoritesFromDB("alice").first().single().contactName)
            val deviceFavorite = database.deviceFavoritesDao().getAllFavoritesFromDB("alice").first().single()
            // The stored JSON's null second element reads back as a null in the Pair.
            assertEquals(listOf(0.05 to null), deviceFavorite.rates)
            assertEquals(listOf("+12025550143" to "Work"), database.contactsDao().getAllContacts().first().single().numbers)
            assertEquals("RECEIPT_SENT", database.inAppPurchaseHistoryDao().getInAppPurchaseHistoryByToken("alice", "token-1").first()?.status)
            assertEquals(0.12, database.ratesDao().getRateByCountry("NL").first()?.mobile)
            assertEquals(93, database.callSummaryValuesDao().getCallHistory().single().callSecondsLength)
            // After the DAO reads the file has been opened, so the reported version is the one the
            // migrations reached.
            assertEquals(15, database.openHelper.readableDatabase.version)
        } finally {
            // Closing in finally releases the file even when an assertion fails.
            database.close()
        }
    }

    /**
     * The room_master_table rows give the file the shape of one Room wrote; the identity hash is
     * just the value written there.
     */
    private companion object {
        /** The tables as the migrations up to 13 leave them (call_history without contactName). */
        val VERSION_13_SCHEMA = listOf(
            "CREATE TABLE call_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL, callId TEXT, dateTime TEXT, number TEXT, username TEXT, duration INTEGER NOT NULL, cost TEXT, error TEXT, costCurrency TEXT, hasBackendInfo INTEGER NOT NULL DEFAULT 0)",
            "CREATE UNIQUE INDEX index_call_history_username_dateTime ON call_history (username, dateTime)",
            "CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL, number TEXT NOT NULL, numberType TEXT NOT NULL, contactName TEXT NOT NULL, contactId TEXT NOT NULL DEFAULT '', username TEXT)",
            "CREATE TABLE device_favorites (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL, number TEXT NOT NULL, numberType TEXT NOT NULL, contactName TEXT NOT NULL, contactId TEXT NOT NULL DEFAULT '', username TEXT, rates TEXT, numbers TEXT)",
            "CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, contactName TEXT NOT NULL, contactId TEXT NOT NULL DEFAULT '', numbers TEXT, rates TEXT)",
            "CREATE TABLE in_app_purchase_history (purchaseToken TEXT NOT NULL, productId TEXT NOT NULL, username TEXT, status TEXT NOT NULL, dateTime TEXT NOT NULL, et_amount REAL, et_currency TEXT, et_promoCode TEXT, PRIMARY KEY(purchaseToken))",
            "CREATE TABLE rates (countryCode TEXT NOT NULL, mobile REAL, landline REAL, version TEXT NOT NULL DEFAULT '', startFee REAL, PRIMARY KEY(countryCode))",
            "CREATE TABLE call_summary_values (id INTEGER PRIMARY KEY AUTOINCREMENT, callSecondsLength INTEGER NOT NULL, callRating INTEGER NOT NULL)",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)",
            "INSERT INTO room_master_table (id, identity_hash) VALUES (42, 'version-13')",
        )
    }
}
