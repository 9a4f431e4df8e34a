/*
 * Checks GetPhoneNumberCallRatesUseCase first against the backend replacement, then against the
 * SQLDelight cache with the backend stopped. rateOf starts the shared Koin graph, makes one
 * lookup, then closes the SqlDriver and stops Koin. Each call therefore begins with empty
 * in-memory state but reads and writes the same database file. The test's second lookup can only
 * succeed from the rows the first lookup stored.
 */
package com.norvoza.shared

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.multizonal.model.CallRateType
import com.norvoza.shared.domain.multizonal.model.MultiZonalCallRateModel
import com.norvoza.shared.domain.multizonal.usecase.GetPhoneNumberCallRatesUseCase
import com.squareup.sqldelight.db.SqlDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultizonalRatesTest {

    /**
     * Built with the test instance, so each test gets a fresh replacement. It is stopped in
     * tearDown.
     */
    private val backend = BackendReplacement().use()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun rateOf(country: String, number: String): MultiZonalCallRateModel = runBlocking {
        // Starts a new Koin graph on every call. Any in-memory cache the use case holds therefore
        // does not carry over to the next call.
        val koin = startSharedKoin(ApplicationProvider.getApplicationContext(), SignedInPlatform("ada", "secret"))
        try {
            (koin.get<GetPhoneNumberCallRatesUseCase>()(country, number) as SourceResult.Success).data!!
        } finally {
            // The driver is closed before Koin stops, which releases the database file for the
            // next rateOf call.
            koin.get<SqlDriver>().close()
            stopKoin()
        }
    }

    @Test
    fun aNumbersRateComesFromTheBackendThenFromTheDatabaseCache() {
        backend.createAccount("ada", "secret")

        // The longest matching prefix names the network.
        val mtn = rateOf("NG", "+234 803 555 0101")
        // The digits of "+234 803 555 0101" start with 234803, so that prefix picks the MTN row at
        // 0.10.
        assertEquals(MultiZonalCallRateModel(234803, 0.10, CallRateType.MOBILE, "MTN", false), mtn)
        // Exactly one rates request reached the backend for the first lookup.
        assertEquals(1, backend.requests("/account/retailrates").size)

        // A new process (empty memory cache) with the backend gone reads the SQLDelight file.
        backend.stop()
        // Written without '+' or spaces, its digits start with 234808. The Airtel row must have
        // been stored by the first lookup, because the backend can no longer answer.
        val airtel = rateOf("NG", "2348085550101")
        assertEquals(MultiZonalCallRateModel(234808, 0.11, CallRateType.MOBILE, "Airtel", false), airtel)
    }
}
