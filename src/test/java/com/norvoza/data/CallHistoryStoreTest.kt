/*
 * Exercises two Room-backed stores through repositories built with the modules' provider
 * functions: the per-user recent-call history, and the successful-call values that move from the
 * older call-values database into call_summary_values. setUp opens both databases and writes a
 * signed-in username into preferences. The history local source takes that preferences object, so
 * the username set at the moment of each save decides whose row it becomes and whose rows a read
 * returns. The second test migrates, appends, reads back and clears the values through the call
 * use cases, and tearDown closes both databases.
 */
package com.norvoza.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.common.SourceResult
import com.norvoza.data.features.call.CallApi
import com.norvoza.data.features.call.datasource.CallLocalDataSource
import com.norvoza.data.features.call.datasource.CallRemoteDataSource
import com.norvoza.data.features.callhistory.datasource.CallHistoryLocalDataSource
import com.norvoza.data.local.db.CallValuesDatabase
import com.norvoza.data.local.db.LocalDatabase
import com.norvoza.data.local.db.model.CallValuesEntity
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.data.network.ApiResponseHandler
import com.norvoza.di.DataModule
import com.norvoza.di.LocalModule
import com.norvoza.domain.features.call.model.CallValuesModel
import com.norvoza.domain.features.call.usecase.ClearCallHistoryDbUseCase
import com.norvoza.domain.features.call.usecase.LoadSuccessfulCallHistoryUseCase
import com.norvoza.domain.features.call.usecase.MigrateSuccessfulSummaryValuesUseCase
import com.norvoza.domain.features.call.usecase.SaveSuccessfulCallHistoryUseCase
import com.norvoza.domain.features.callhistory.model.FetchLimit
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The call stores in Room as the modules build them: recent calls (call_history) and the
 * successful-call values the in-app review counts (call_summary_values, fed from the older
 * call_values_database).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallHistoryStoreTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Built when the instance is created and shared by both databases that setUp opens.
     */
    private val executor = LocalModule.providesExecutor(LocalModule.providesUncaughtExceptionHandler(app))
    private lateinit var database: LocalDatabase
    private lateinit var callValuesDatabase: CallValuesDatabase
    private lateinit var preferences: Preferences

    @Before
    fun setUp() {
        database = LocalModule.providesRoomDatabase(app, executor)
        callValuesDatabase = LocalModule.providesCallValuesDatabase(app, executor)
        preferences = LocalModule.providesPreferences(app)
        // Default signed-in user; the first test switches it temporarily to save one row under
        // another user.
        preferences.username = "alice"
    }

    @After
    fun tearDown() {
        database.close()
        callValuesDatabase.close()
    }

    @Test
    fun recentCallsComeBackNewestFirstForTheSignedInUserOnly() = runBlocking(Dispatchers.IO) {
        val repository = DataModule.providesCallHistoryRepository(
            CallHistoryLocalDataSource(preferences, LocalModule.providesCallHistoryDao(database))
        )
        // Uses the default locale and time zone; the strings below only need to parse into ordered
        // Date values.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Local helper that fixes every argument except the call id and date, so only order and
        // owner vary between the rows.
        suspend fun save(callId: String, date: String) = repository.saveSuccessfulRecentCallsInDb(
            callId, format.parse(date), true, "+31612345678", 60, null, "Ann"
        )
        // Saved out of order, and the oldest row sits just before midnight of the previous day, so
        // the result is sorted by full date-time rather than by insertion.
        save("middle", "2026-03-02 10:00:00")
        save("newest", "2026-03-03 09:00:00")
        save("oldest", "2026-03-01 23:59:59")
        // This row is the newest of all, yet it must be absent from the signed-in user's reads
        // because it belongs to another username.
        preferences.username = "bob"
        save("bobs", "2026-03-04 08:00:00")
        preferences.username = "alice"

        val all = repository.getRecentCallsFromDb(FetchLimit.All).first()
        // Newest first, and only the three rows saved under the signed-in user.
        assertEquals(listOf("newest", "middle", "oldest"), all.map { it.callId })

        // Offset counts after the newest-first ordering: skipping one row and taking one returns
        // the middle call.
        val secondPage = repository.getRecentCallsFromDb(FetchLimit.LimitedOffset(limit = 1, offset = 1)).first()
        assertEquals(listOf("middle"), secondPage.map { it.callId })

        // The backend's cost arrives later and lands on the saved call.
        repository.updateSuccessfulRecentCallsInDb("middle", "0.42", 75, "EUR")
        // single also checks that the update changed the existing row rather than adding a second
        // row with the same callId.
        val updated = repository.getRecentCallsFromDb(FetchLimit.All).first().single { it.callId == "middle" }
        // Both cost and duration are replaced: the duration goes from the saved 60 to 75.
        assertEquals("0.42" to 75, updated.cost to updated.duration)
    }

    @Test
    fun successfulCallValuesAreMigratedKeptAndClearedByClearCallHistoryDb() = runBlocking(Dispatchers.IO) {
        // Named arguments keep the three dependencies apart; only the two local DAOs are
        // exercised.
        val callRepository = DataModule.providesCallRepository(
            // The remote source is not reached by these calls.
            callRemoteDataSource = CallRemoteDataSource(
                Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(CallApi::class.java),
                ApiResponseHandler(ResourcesProvider(app)),
            ),
            callLocalDataSource = CallLocalDataSource(
                LocalModule.providesCallValuesDao(callValuesDatabase),
                LocalModule.providesCallSummaryValuesDao(database),
            ),
            injectedPreferences = InjectedPreferences(app),
        )
        // A value left in the older call values database by an earlier app version.
        callValuesDatabase.callValuesDao().inertCallValues(CallValuesEntity(null, 30, 4))

        // Moves the older row (30 seconds, rating 4) into call_summary_values.
        MigrateSuccessfulSummaryValuesUseCase(callRepository)()
        // The new value is appended after the migrated one.
        SaveSuccessfulCallHistoryUseCase(callRepository)(CallValuesModel(callLength = 120, rating = 5))

        val stored = LoadSuccessfulCallHistoryUseCase(callRepository)() as SourceResult.Success
        // The order confirms the migrated value is stored before the one saved afterwards.
        assertEquals(listOf(CallValuesModel(30, 4), CallValuesModel(120, 5)), stored.data)
        // The older table is empty afterwards, so the migration moved the row rather than copying
        // it.
        assertEquals(emptyList<CallValuesEntity>(), callValuesDatabase.callValuesDao().getCallHistory())

        // Clearing must empty the summary values that the load use case reads.
        ClearCallHistoryDbUseCase(callRepository)()
        val cleared = LoadSuccessfulCallHistoryUseCase(callRepository)() as SourceResult.Success
        assertEquals(emptyList<CallValuesModel>(), cleared.data)
    }
}
