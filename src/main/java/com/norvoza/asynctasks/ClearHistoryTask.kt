/*
 * Deletes the current user's call history on the IO dispatcher, then reloads the fragment on the
 * main thread.
 */
package com.norvoza.asynctasks

import com.norvoza.database.HistoryDBController
import com.norvoza.ui.call_history.CallHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearHistoryTask(
    val callHistoryFragment: CallHistoryFragment
) {
    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            // If there is no controller instance, nothing is deleted, but the reload below still
            // runs.
            HistoryDBController.instance()?.clearHistoryCurrentUser()

            withContext(Dispatchers.Main) {
                callHistoryFragment.reloadHistory()
            }
        }
    }
}
