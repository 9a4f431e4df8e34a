/*
 * Declares the main Room database at schema version 15 with seven entities and their DAOs. It
 * chains auto-migrations from version 1, which Room builds from the exported schemas, so
 * exportSchema must stay true. Nested specs add table and column renames and deletions through
 * annotations. Some specs also run raw SQL in onPostMigrate to rebuild tables, clear values or add
 * columns. Several specs read call_history's column names with a zero-row query and add a column
 * only when it is missing, logging SQLiteException rather than failing.
 */
package com.norvoza.data.local.db

import android.database.sqlite.SQLiteException
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.DeleteTable
import androidx.room.RenameColumn
import androidx.room.RenameTable
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norvoza.core.utils.LogUtils
import com.norvoza.data.local.db.daos.CallHistoryDao
import com.norvoza.data.local.db.daos.ContactsDao
import com.norvoza.data.local.db.daos.DeviceFavoritesDao
import com.norvoza.data.local.db.daos.FavouritesDao
import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao
import com.norvoza.data.local.db.daos.RatesDao
import com.norvoza.data.local.db.converters.ContactConverters
import com.norvoza.data.local.db.model.CallSummaryValuesEntity
import com.norvoza.data.local.db.model.ContactEntity
import com.norvoza.data.local.db.model.DeviceFavoriteEntity
import com.norvoza.data.local.db.model.FavouriteEntity
import com.norvoza.data.local.db.model.HistoryEntity
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity
import com.norvoza.data.local.db.model.RateEntity

/**
 * Room takes the step that reaches furthest, so a version-2 database jumps straight to 5 through
 * the 2-to-5 spec. The 3-to-4 and 4-to-5 steps run only for databases that start at 3 or 4.
 */
@Database(
    entities = [
        HistoryEntity::class,
        ContactEntity::class,
        FavouriteEntity::class,
        DeviceFavoriteEntity::class,
        InAppPurchaseHistoryEntity::class,
        RateEntity::class,
        CallSummaryValuesEntity::class
    ],
    version = 15,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 5, spec = LocalDatabase.MigrationSpec2To5::class),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6, spec = LocalDatabase.MigrationSpec5To6::class),
        AutoMigration(from = 6, to = 7, spec = LocalDatabase.MigrationSpec6To7::class),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9, spec = LocalDatabase.MigrationSpec8To9::class),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11, spec = LocalDatabase.MigrationSpec10To11::class),
        AutoMigration(from = 11, to = 12),
        AutoMigration(from = 12, to = 13, spec = LocalDatabase.MigrationSpec12To13::class),
        AutoMigration(from = 13, to = 14, spec = LocalDatabase.MigrationSpec13To14::class),
        AutoMigration(from = 14, to = 15)
    ]
)
/**
 * The spread passes ContactConverters to every entity and DAO in this database.
 */
@TypeConverters(*[ContactConverters::class])
abstract class LocalDatabase : RoomDatabase() {

    abstract fun callHistoryDao(): CallHistoryDao
    abstract fun contactsDao(): ContactsDao
    abstract fun favouritesDao(): FavouritesDao
    abstract fun deviceFavoritesDao(): DeviceFavoritesDao
    abstract fun inAppPurchaseHistoryDao(): InAppPurchaseHistoryDao
    abstract fun ratesDao(): RatesDao
    abstract fun callSummaryValuesDao(): CallSummaryValuesDao

    /**
     * Room drops the old cost column and renames cost2 to cost before onPostMigrate runs.
     */
    @DeleteColumn(tableName = "call_history", columnName = "cost")
    @RenameColumn(tableName = "call_history", fromColumnName = "cost2", toColumnName = "cost")
    class MigrationSpec10To11 : AutoMigrationSpec {

        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // Nulls cost on every row right after the rename, so no cost value from before version
            // 11 is kept.
            db.execSQL("UPDATE call_history SET cost = null")
            try {
                // LIMIT 0 returns no rows, only the column names. The cursor is closed after both
                // checks.
                db.query("SELECT * FROM call_history LIMIT 0").apply {
                    // If columnNames is null, null == false is false, so the column is not added.
                    // It is added only when the name list exists and lacks the name.
                    if (columnNames?.any { it == "costCurrency" } == false) {
                        db.execSQL("ALTER TABLE call_history ADD COLUMN 'costCurrency' TEXT")
                    }
                    if (columnNames?.any { it == "hasBackendInfo" } == false) {
                        // SQLite needs a DEFAULT to add a NOT NULL column to a table that already
                        // has rows, so existing rows get 0.
                        db.execSQL("ALTER TABLE call_history ADD COLUMN 'hasBackendInfo' INTEGER NOT NULL DEFAULT 0")
                    }
                }.close()
            } catch (e: SQLiteException) {
                // The error is logged and swallowed, so the migration still completes without the
                // missing columns.
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    @RenameTable(fromTableName = "favorites", toTableName = "device_favorites")
    class MigrationSpec12To13 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // Does nothing if the rename already made device_favorites. Otherwise it creates the
            // table empty, with the extra rates column.
            db.execSQL("CREATE TABLE IF NOT EXISTS device_favorites (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL,number TEXT NOT NULL, numberType TEXT NOT NULL, contactName TEXT NOT NULL, contactId TEXT NOT NULL DEFAULT '', username TEXT, rates TEXT)")
        }
    }

    class MigrationSpec13To14 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            try {
                db.query("SELECT * FROM call_history LIMIT 0").apply {
                    // Same null rule as in the 10-to-11 spec: a null name list skips the ALTER.
                    if (columnNames?.any { it == "contactName" } == false) {
                        db.execSQL("ALTER TABLE call_history ADD COLUMN 'contactName' TEXT")
                    }
                }.close()
            } catch (e: SQLiteException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    /**
     * These specs only tell Room which old tables to drop. They run no code of their own.
     */
    @DeleteTable(tableName = "loyalty_info")
    @DeleteTable(tableName = "logging_data")
    class MigrationSpec2To5 : AutoMigrationSpec

    @DeleteTable(tableName = "loyalty_info")
    class MigrationSpec3To4 : AutoMigrationSpec

    @DeleteTable(tableName = "loyalty_info")
    class MigrationSpec4To5 : AutoMigrationSpec

    class MigrationSpec5To6 : AutoMigrationSpec {

        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // Rebuilds favorites with exactly these seven columns. The copy below keeps id values,
            // and any other column the old table had is lost.
            db.execSQL("CREATE TABLE temp_favorites (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL,number TEXT NOT NULL, numberType TEXT NOT NULL, contactName TEXT NOT NULL, contactId TEXT NOT NULL DEFAULT '', username TEXT)")
            db.execSQL("INSERT INTO temp_favorites (id, msisdn, number, numberType, contactName, contactId, username) SELECT id, msisdn, number, numberType, contactName, contactId, username FROM favorites")
            // The old table must be dropped before the rename, or the name would clash.
            db.execSQL("DROP TABLE favorites")
            db.execSQL("ALTER TABLE temp_favorites RENAME TO favorites")
            // Clears every call cost, as the 10-to-11 spec does later.
            db.execSQL("UPDATE call_history SET cost = null")
            try {
                db.query("SELECT * FROM call_history LIMIT 0").columnNames?.let { columns ->
                    if (!columns.any { it == "costCurrency" }) {
                        db.execSQL("ALTER TABLE call_history ADD COLUMN 'costCurrency' TEXT")
                    }
                }
            } catch (e: SQLiteException) {
                LogUtils.captureSilencedExceptions(e)
            }
        }
    }

    class MigrationSpec6To7 : AutoMigrationSpec {

        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            try {
                val columns = db.query("SELECT * FROM in_app_purchase_history LIMIT 0").columnNames
                // The column count alone decides. Five or fewer columns, or a null list that
                // counts as 0, adds all three et_ columns. Six or more adds none, even if some are
                // missing.
                if ((columns?.size ?: 0) <= 5) {
                    db.execSQL("ALTER TABLE in_app_purchase_history ADD COLUMN 'et_amount' REAL")
                    db.execSQL("ALTER TABLE in_app_purchase_history ADD COLUMN 'et_promoCode' TEXT")
                    db.execSQL("ALTER TABLE in_app_purchase_history ADD COLUMN 'et_currency' TEXT")
                }
            } catch (e: SQLiteException) {
                LogUtils.captureSilencedExceptions(e)
            }
            // Runs outside the try, so an error here aborts the migration. It rewrites every
            // RECEIPT_SENT status to EVENT_SENT.
            db.execSQL("UPDATE in_app_purchase_history SET status = 'EVENT_SENT' WHERE status = 'RECEIPT_SENT'")
        }
    }

    class MigrationSpec8To9 : AutoMigrationSpec {
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
            // Same favorites rebuild as in the 5-to-6 spec, without the call_history changes.
            db.execSQL("CREATE TABLE temp_favorites (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, msisdn TEXT NOT NULL,number TEXT NOT NULL, numberType TEXT NOT NULL, contactName TEXT NOT NULL, contactId TEXT NOT NULL DEFAULT '', username TEXT)")
            db.execSQL("INSERT INTO temp_favorites (id, msisdn, number, numberType, contactName, contactId, username) SELECT id, msisdn, number, numberType, contactName, contactId, username FROM favorites")
            db.execSQL("DROP TABLE favorites")
            db.execSQL("ALTER TABLE temp_favorites RENAME TO favorites")
        }
    }
}
