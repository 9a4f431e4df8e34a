/*
 * Refreshes stored call costs and durations from the server for a list of call IDs, then reloads
 * the call history screen. execute starts a coroutine on the IO dispatcher, fetches call info
 * through the app's api, and writes each returned call into the history database. It then switches
 * to the main thread and reloads the fragment only when the fetch and all updates finished without
 * an ApiException.
 */
package com.norvoza.asynctasks

import android.app.Activity
import com.norvoza.App
import com.norvoza.api.ApiException
import com.norvoza.database.HistoryDBController
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.ui.call_history.CallHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallInfoRequestTask(
    val callHistoryFragment: CallHistoryFragment,
    private val activity: Activity,
    private val callIds: List<String>
) {
    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            var fetchResult = false

            val app = App.instance()
            val api = app!!.api
            try {
                val calls = api!!.fetchCallInfo(callIds, activity)

                val controller = HistoryDBController.instance()
                for (call in calls.values) {
                    // Calls the server reports as not found are stored with an empty cost and a
                    // duration of 0.
                    val cost = if (call.isFound) call.costFormatted else ""
                    val duration = if (call.isFound) call.duration else 0
                    controller.updateCallCost(call.callId, cost, duration)
                }

                fetchResult = true
            } catch (e: ApiException) {
                e.captureSilencedExceptions()
            }

            // After an ApiException the history list is left as it was, because the reload runs
            // only after a successful run.
            withContext(Dispatchers.Main) {
                if (fetchResult) {
                    callHistoryFragment.reloadHistory()
                }
            }
        }
    }
}
