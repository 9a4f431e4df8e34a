/*
 * Checks the call summary screen against the backend replacement. A finished call's record is
 * placed on the backend, and CallSummaryActivity loads it by its SIP call id. The star rating and
 * the chosen issue are then posted to the backend, which keeps the posts by call id. A second test
 * pins the default time zone to check how a call's time and date are formatted, and restores the
 * previous zone in finally so later tests are unaffected.
 */
package com.norvoza.calls

import androidx.lifecycle.ViewModelProvider
import com.norvoza.R
import com.norvoza.core.utils.CallPriceUtils
import com.norvoza.ui.call_summary.CallSummaryActivity
import com.norvoza.ui.call_summary.CallSummaryViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CallRatingTest : CallsTestBase() {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh signed-in account.
     */
    private val user = SignedIn(backend)

    @Test
    fun ratingAFinishedCallPostsTheRatingWithTheChosenIssues() {
        val end = System.currentTimeMillis()
        // The start is 95_000 ms before the end, which gives the 95-second duration asserted
        // below.
        backend.callEnded("call-7@127.0.0.1", user.username, "+2348035550101", end - 95_000, end)
        val intent = CallSummaryActivity.getIntent(user.app, "call-7@127.0.0.1", "+2348035550101", null, false)
        val activity = Robolectric.buildActivity(CallSummaryActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[CallSummaryViewModel::class.java]
        // The summary loads asynchronously, so the test waits until the state holds this call's
        // id.
        waitUntil("the call info") { viewModel.uiState.value.callSummary.callId == "call-7@127.0.0.1" }
        assertEquals(95, viewModel.uiState.value.callSummary.duration)

        viewModel.onSendCallRating(2f)
        // Each choice sends the whole rating; the issue is chosen once the stars' rating has arrived,
        // so the two requests do not race.
        waitUntil("the rating") { backend.ratings["call-7@127.0.0.1"] != null }
        viewModel.onQualityRatingsSelected(listOf(activity.getString(R.string.call_issue_echo)))
        waitUntil("the rating with its issue") {
            // The issue is chosen by its on-screen text and arrives in the posted JSON as an echo
            // flag set to true.
            backend.ratings["call-7@127.0.0.1"]?.let { it.get("echo")?.asBoolean == true } == true
        }
        // The stars stay at 2 after the second post, because each choice sends the whole rating.
        assertEquals(2, backend.ratings.getValue("call-7@127.0.0.1").get("rating").asInt)
    }

    @Test
    fun theSummaryGivesACallsLocalDayAndItsTimeOnTheTwentyFourHourClock() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"))
        try {
            // The calendar fields are read as local time in the zone pinned above.
            val afternoon = GregorianCalendar(2026, Calendar.DECEMBER, 17, 14, 5).time
            assertEquals("14:05", CallPriceUtils.getFormattedTimeForDetails(afternoon))
            // Half past midnight in Amsterdam is still the day before in GMT.
            val pastMidnight = GregorianCalendar(2026, Calendar.DECEMBER, 17, 0, 30).time
            // The date comes out as day-month-year, separated by dashes.
            assertEquals("17-12-2026", CallPriceUtils.getFormattedDateForDetails(pastMidnight))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
