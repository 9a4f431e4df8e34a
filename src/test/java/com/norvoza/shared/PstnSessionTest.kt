/*
 * Drives the shared PSTN session use cases (create, read current, delete) against the backend
 * replacement through a Koin graph. The graph is started in the field initialisers of each test
 * instance. The fields run in order, so the backend exists before Koin starts and the create use
 * case is taken from that graph. The test keeps the SignedInPlatform, so it can swap the platform
 * data and make later requests as another account. tearDown stops Koin and the backend, so the
 * next instance can start its own graph.
 */
package com.norvoza.shared

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvoza.backend.BackendReplacement
import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.data.model.errors.HttpStatusException
import com.norvoza.shared.data.model.errors.RoamingDetectedException
import com.norvoza.shared.domain.pstn.usecase.CreatePstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.DeletePstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.GetCurrentPstnSessionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PstnSessionTest {

    private val backend = BackendReplacement().use()
    private val platform = SignedInPlatform("ada", "secret")
    /**
     * startKoin runs per test instance, which is why tearDown must call stopKoin before the next
     * test builds its instance.
     */
    private val koin = startSharedKoin(ApplicationProvider.getApplicationContext(), platform)
    private val create = koin.get<CreatePstnSessionUseCase>()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun aSessionIsCreatedReadAsCurrentAndDeleted() = runBlocking<Unit> {
        // The account only has to exist before the first request, and creating it after Koin
        // starts is enough.
        backend.createAccount("ada", "secret", balance = 5.0)

        val session = (create("+2348035550101", roamingConsent = false) as SourceResult.Success).data
        assertEquals("+31970102000", session.inboundMsisdn)
        val current = (koin.get<GetCurrentPstnSessionUseCase>()() as SourceResult.Success).data
        // The three fields are compared as lists, so one failure message shows all of them.
        assertEquals(listOf(session.callId, "+2348035550101", session.signalingGatewayHost),
            listOf(current.callId, current.destination, current.signalingGatewayHost))
        assertFalse(current.isSessionEnded())

        // Deleting by the created session's callId ends that session.
        assertTrue(koin.get<DeletePstnSessionUseCase>()(session.callId) is SourceResult.Success)
        val ended = (koin.get<GetCurrentPstnSessionUseCase>()() as SourceResult.Success).data
        // After the delete, the current-session call still succeeds but returns a session marked
        // ended.
        assertTrue(ended.isSessionEnded())
    }

    @Test
    fun refusalsMapToTheirExceptions() = runBlocking<Unit> {
        // Casts to Error and returns its message. The checks below treat that message as the
        // exception the use case mapped the refusal to.
        fun refusal(result: SourceResult<*>) = (result as SourceResult.Error).message

        // A zero balance makes creation fail with status 402.
        backend.createAccount("ada", "secret", balance = 0.0)
        val poor = refusal(create("+2348035550101", roamingConsent = false))
        assertEquals(402, (poor as HttpStatusException).statusCode)

        // A second account flagged as roaming on the backend.
        backend.createAccount("bo", "pw", balance = 5.0).roaming = true
        // Replaces the platform data, so the following requests carry the second account's
        // Authorization.
        platform.setPlatformData(SignedInPlatform.dataOf("bo", "pw"))
        // For a roaming account, creation fails with RoamingDetectedException unless roaming
        // consent is given.
        assertTrue(refusal(create("+2348035550101", roamingConsent = false)) is RoamingDetectedException)
        assertTrue(create("+2348035550101", roamingConsent = true) is SourceResult.Success)
        // The same account already has a session from the line above. Creating another one for a
        // different number is refused with 409.
        val busy = refusal(create("+4915112345678", roamingConsent = true))
        assertEquals(409, (busy as HttpStatusException).statusCode)
    }
}
