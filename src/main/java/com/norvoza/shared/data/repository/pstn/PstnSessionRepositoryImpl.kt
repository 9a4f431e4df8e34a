/*
 * Adapts the remote PSTN session data source to the repository interface by wrapping each remote
 * call in a SourceResult. A returned value becomes Success and any other exception becomes Error,
 * while coroutine cancellation is rethrown so callers' scopes still cancel. The methods share no
 * state beyond the injected remote and can be called in any order.
 */
package com.norvoza.shared.data.repository.pstn

import com.norvoza.shared.data.model.base.SourceResult
import com.norvoza.shared.domain.pstn.model.CreatePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.CurrentPstnSessionModel
import com.norvoza.shared.domain.pstn.model.DeletePstnSessionRequestModel
import com.norvoza.shared.domain.pstn.model.InboundMsisdnsModel
import com.norvoza.shared.domain.pstn.model.PstnSessionModel
import com.norvoza.shared.domain.pstn.repository.PstnSessionRepository
import kotlin.coroutines.cancellation.CancellationException

class PstnSessionRepositoryImpl(
    private val remote: PstnSessionRemoteDataSource
) : PstnSessionRepository {
    override suspend fun createPstnSession(request: CreatePstnSessionRequestModel): SourceResult<PstnSessionModel> {
        return try {
            SourceResult.Success(remote.createSession(request))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    override suspend fun deletePstnSession(request: DeletePstnSessionRequestModel): SourceResult<Unit> {
        return try {
            remote.deleteSession(request)
            // Success(Unit) is built only after deleteSession returns, so a delete that throws
            // never reports success.
            SourceResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    override suspend fun getCurrentPstnSession(): SourceResult<CurrentPstnSessionModel> {
        return try {
            SourceResult.Success(remote.getCurrentSession())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }

    override suspend fun getInboundMsisdns(): SourceResult<InboundMsisdnsModel> {
        return try {
            SourceResult.Success(remote.getInboundMsisdns())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            SourceResult.Error(e)
        }
    }
}
