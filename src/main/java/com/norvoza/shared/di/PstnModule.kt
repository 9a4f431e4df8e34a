/*
 * Registers the PSTN session stack as Koin singletons: a PstnSessionApi built by Ktorfit, a remote
 * data source, the PstnSessionRepository binding and four use cases. Each get() fills a
 * constructor argument by its parameter type.
 */
package com.norvoza.shared.di

import com.norvoza.shared.data.network.api.PstnSessionApi
import com.norvoza.shared.data.network.api._PstnSessionApiProvider
import com.norvoza.shared.data.repository.pstn.PstnSessionRemoteDataSource
import com.norvoza.shared.data.repository.pstn.PstnSessionRepositoryImpl
import com.norvoza.shared.domain.pstn.repository.PstnSessionRepository
import com.norvoza.shared.domain.pstn.usecase.CreatePstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.DeletePstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.GetCurrentPstnSessionUseCase
import com.norvoza.shared.domain.pstn.usecase.GetInboundMsisdnsUseCase
import de.jensklingenberg.ktorfit.Ktorfit
import org.koin.dsl.module

val pstnSharedModule = module {
  // A Ktorfit instance must be registered in another module. If it is not, resolution fails when
  // this singleton is first requested.
  single<PstnSessionApi> { get<Ktorfit>().create<PstnSessionApi>(_PstnSessionApiProvider()) }
  single { PstnSessionRemoteDataSource(get()) }
  // It is bound to the interface, so any component that asks for PstnSessionRepository receives
  // this implementation.
  single<PstnSessionRepository> { PstnSessionRepositoryImpl(get()) }
  single { CreatePstnSessionUseCase(get()) }
  single { DeletePstnSessionUseCase(get()) }
  single { GetCurrentPstnSessionUseCase(get()) }
  single { GetInboundMsisdnsUseCase(get()) }
}
