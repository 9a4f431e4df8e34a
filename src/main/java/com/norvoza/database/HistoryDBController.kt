/*
 * Records and reads call history in the call_history table, reusing the parent's cached database
 * handle. One shared instance is built lazily from the App and reopened on each instance() call.
 * Each method then runs a fixed SQL statement with bound arguments.
 */
package com.norvoza.database

import android.database.Cursor
import com.norvoza.App

class HistoryDBController private constructor(app: App) : DBController(app) {

    fun getCallHistory(): Cursor? {
        return rawQuery(GET_HISTORY_SQL)
    }

    fun addCallToHistory(callId: String?, number: String?, duration: Int, error: String?) {
        // msisdn is stored as an empty literal and date as SQLite's current UTC time. cost is
        // bound as NULL when duration is positive and as an empty string otherwise, e.g. duration
        // 0 stores cost ''.
        execSQL(INSERT_CALL_SQL, arrayOf(callId, number, duration.toString(), error, if (duration > 0) null else ""))
    }

    fun clearHistoryCurrentUser() {
        // Deletes every row in call_history, with no per-user filter.
        execSQL(CLEAR_HISTORY_SQL)
    }

    fun updateCallCost(callId: String, costFormatted: String, duration: Int) {

        // A positive duration overwrites the stored one. Zero or less keeps it and updates only
        // cost, on every row with that callId.
        if (duration > 0) {
            execSQL(UPDATE_HISTORY_COST_DURATION, arrayOf(costFormatted, duration.toString(), callId))
        } else {
            execSQL(UPDATE_HISTORY_COST, arrayOf(costFormatted, callId))
        }
    }

    companion object {

        private const val GET_HISTORY_SQL = "SELECT id as _id, callId, date, number, duration, cost, error FROM call_history ORDER BY date DESC"
        private const val CLEAR_HISTORY_SQL = "DELETE FROM call_history"
        private const val INSERT_CALL_SQL = "INSERT INTO call_history (msisdn, callId, date, number, duration, error, cost) VALUES ('', ?, datetime('now'), ?, ?, ?, ?)"
        private const val UPDATE_HISTORY_COST = "UPDATE call_history SET cost = ? WHERE callId = ?"
        private const val UPDATE_HISTORY_COST_DURATION = "UPDATE call_history SET cost = ? , duration = ? WHERE callId = ?"

        /**
         * Cursor column indexes in GET_HISTORY_SQL's select order, where index 0 is the _id alias.
         */
        const val HISTORY_COLUMN_CALLID = 1
        const val HISTORY_COLUMN_DATE = 2
        const val HISTORY_COLUMN_NUMBER = 3
        const val HISTORY_COLUMN_DURATION = 4
        const val HISTORY_COLUMN_COST = 5

        private var instance: HistoryDBController? = null

        fun instance(): HistoryDBController {
            if (instance == null) {
                instance = HistoryDBController(App.instance())
            }
            // open() runs on every call, replacing the cached handle even when one is already
            // open.
            instance!!.open()
            return instance as HistoryDBController
        }
    }
}
