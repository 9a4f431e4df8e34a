/*
 * Opens and versions the app's SQLite database through SQLiteOpenHelper, creating the call_history
 * and favorites tables and migrating older schemas. Subclasses run statements through execSQL and
 * rawQuery, which share one cached SQLiteDatabase handle held in sqlDB. Each of these calls first
 * reopens that handle through openWhenClosed, so callers need not open it themselves. A failure
 * from a database closed mid-call is caught: writes are dropped and queries return null.
 */
package com.norvoza.database

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import timber.log.Timber

open class DBController(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {


    /**
     * Cached writable handle shared by every statement method; null until open or openWhenClosed
     * first runs.
     */
    private var sqlDB: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {
        createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        Timber.e("Updating table from $oldVersion to $newVersion")

        // Branches on the version being upgraded from: from 1 the favorites table is created and
        // then given contactId, from 2 only the column is added, and 3 matches no branch, so
        // nothing runs.
        when (oldVersion) {
          1 -> {
              db.execSQL(CREATE_FAVORITES_SQL)
              db.execSQL(ALTER_FAVORITES_SQL_ADD_COLUMN_CONTACTID)
          }
            2 -> {
                db.execSQL(ALTER_FAVORITES_SQL_ADD_COLUMN_CONTACTID)
            }
        }
    }


    private fun createTables(db: SQLiteDatabase) {
        db.execSQL(CREATE_HISTORY_SQL)
        db.execSQL(CREATE_FAVORITES_SQL)
        // CREATE_FAVORITES_SQL has no contactId column, so it is added here, giving fresh installs
        // the same favorites schema as upgrades from version 1 or 2.
        db.execSQL(ALTER_FAVORITES_SQL_ADD_COLUMN_CONTACTID)
    }

    override fun close() {
        if (sqlDB != null && sqlDB!!.isOpen) {
            sqlDB!!.close()
        }
    }

    @Throws(SQLException::class)
    fun execSQL(sql: String?) {
        execSQL(sql, arrayOf())
    }

    @Throws(SQLException::class)
    fun execSQL(sql: String?, bindArgs: Array<String?>?) {
        openWhenClosed()
        try {
            // The handle can be closed by another caller between openWhenClosed and this check; an
            // IllegalStateException thrown then is swallowed and the statement is skipped.
            if (sqlDB!!.isOpen) {
                sqlDB!!.execSQL(sql, bindArgs)
            }
        } catch (e: IllegalStateException) {
            //catch the case if the db was closed before the statement
        }
    }

    fun rawQuery(sql: String?): Cursor? {
        return rawQuery(sql, arrayOf())
    }

    fun rawQuery(sql: String?, selectionArgs: Array<String?>?): Cursor? {
        openWhenClosed()
        try {
            if (sqlDB!!.isOpen) {
                return sqlDB!!.rawQuery(sql, selectionArgs)
            }
        } catch (e: Exception) {
            Timber.e("db was closed before statement, probably because of switching tabs too fast: %s", e.localizedMessage)
        }
        // Null means the query did not run, either because the handle was closed or because it
        // threw, so callers must check before reading the cursor.
        return null
    }

    fun openWhenClosed() {
        if (sqlDB == null || !sqlDB!!.isOpen) {
            sqlDB = writableDatabase
        }
    }

    protected fun open() {
        sqlDB = writableDatabase
    }

    val isOpen: Boolean
        get() = sqlDB != null && sqlDB!!.isOpen

    companion object {

        private const val DATABASE_VERSION = 4
        private const val DATABASE_NAME = "Ringcredible.db"
        private const val CREATE_HISTORY_SQL = "CREATE TABLE IF NOT EXISTS call_history(id INTEGER PRIMARY KEY AUTOINCREMENT, msisdn TEXT,callId TEXT,date TEXT,number TEXT,duration INTEGER,error TEXT,cost TEXT) "
        private const val CREATE_FAVORITES_SQL = "CREATE TABLE IF NOT EXISTS favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, msisdn TEXT,number TEXT, numberType TEXT, contactName TEXT )"
        private const val ALTER_FAVORITES_SQL_ADD_COLUMN_CONTACTID = "ALTER TABLE favorites ADD COLUMN contactId TEXT"
    }
}
