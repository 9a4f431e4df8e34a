/*
 * Exercises the rates cache database directly through SQLDelight's AndroidSqliteDriver under
 * Robolectric. The first test writes rates and countries into a fresh database and reads them
 * back. The second writes an old-layout file by hand with its user version set to 2, then opens it
 * with the driver so the schema's migration runs. It then checks that the old row survived, that
 * the new column and the countries queries work, and that the file now reports version 3.
 */
package com.norvoza.shared

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.norvoza.shared.database.Talk360Database
import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rates cache: the SQLDelight database (Impl.Schema version 3) on Android's SQLite driver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatesCacheTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun ratesAndCountriesAreWrittenAndReadBack() {
        // A null name gives an in-memory database, so each run starts empty.
        val driver = AndroidSqliteDriver(Talk360Database.Schema, context, null)
        val db = Talk360Database(driver)
        with(db.ratesQueries) {
            // First MTN row for NG, which is later replaced by the row below it.
            insertOrReplaceRate("NG", 1, "mobile", "MTN", 0.10, "234803,234806", 1_000, false)
            // Same country, type and network as the row above, so insertOrReplace overwrites it
            // with version 2 and isFlatRate true.
            insertOrReplaceRate("NG", 2, "mobile", "MTN", 0.09, "234803", 2_000, true)
            // A landline row with no network. It sorts first by type, so it becomes ng[0].
            insertOrReplaceRate("NG", 2, "landline", null, 0.12, "234", 2_000, false)
            // Another country, which must not show up in the NG query.
            insertOrReplaceRate("GH", 1, "mobile", "MTN", 0.14, "23324", 2_000, false)
        }
        // Countries are stored as one comma-joined string with its timestamp.
        db.countriesQueries.replaceCountries("NG,GH", 3_000)

        // One row per country, type and network: the second MTN row replaced the first.
        val ng = db.ratesQueries.getRatesByCountry("NG").executeAsList().sortedBy { it.type }
        assertEquals(listOf("landline", "mobile"), ng.map { it.type })
        assertNull(ng[0].network)
        with(ng[1]) {
            // Only the values of the replacing row remain.
            assertEquals(listOf(2L, 0.09, "234803", 2_000L, true), listOf(version, rate, prefixes, updatedAt, isFlatRate))
        }
        // Four inserts minus the one replaced gives 3 rows across both countries.
        assertEquals(3, db.ratesQueries.getAllRates().executeAsList().size)
        // executeAsOne also requires there to be exactly one countries row.
        assertEquals("NG,GH", db.countriesQueries.getCountries().executeAsOne().countries)
        driver.close()
    }

    @Test
    fun aVersion2CacheIsMigratedToVersion3() {
        // Opens the file with the platform SQLite API to build a layout the driver did not create.
        // The table has no isFlatRate column and there is no countries table.
        context.openOrCreateDatabase("rates.db", Context.MODE_PRIVATE, null).use { old ->
            old.execSQL(
                "CREATE TABLE RateCache (country TEXT NOT NULL, version INTEGER NOT NULL, type TEXT NOT NULL, " +
                    "network TEXT, rate REAL NOT NULL, prefixes TEXT NOT NULL, updatedAt INTEGER NOT NULL, " +
                    "PRIMARY KEY (country, type, network))"
            )
            // Values are bound as arguments in column order: country, version, type, network,
            // rate, prefixes and updatedAt.
            old.execSQL("INSERT INTO RateCache VALUES (?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>("GH", 4, "mobile", "MTN", 0.14, "23324,23354", 5_000))
            // Setting user version 2 makes the driver see an old database on open and run the
            // migration up to the schema's version.
            old.version = 2
        }

        val driver = AndroidSqliteDriver(Talk360Database.Schema, context, "rates.db")
        val db = Talk360Database(driver)
        // The row written under version 2 is still readable through the current queries.
        val row = db.ratesQueries.getRatesByCountry("GH").executeAsOne()
        assertEquals(listOf("MTN", 0.14, "23324,23354"), listOf(row.network, row.rate, row.prefixes))
        // The migrated row has no isFlatRate of its own and reads as false.
        assertFalse(row.isFlatRate)
        // Writing isFlatRate after the migration shows the new column exists.
        db.ratesQueries.insertOrReplaceRate("GH", 5, "landline", "Landline", 0.15, "233", 6_000, true)
        // The old file had no countries table, so this works only if the migration created it.
        db.countriesQueries.replaceCountries("GH", 6_000)
        assertEquals("GH", db.countriesQueries.getCountries().executeAsOne().countries)
        driver.close()

        // Reopens the file with the platform API after the driver is closed and reads the stored
        // user version.
        assertEquals(3, context.openOrCreateDatabase("rates.db", Context.MODE_PRIVATE, null).use { it.version })
    }
}
