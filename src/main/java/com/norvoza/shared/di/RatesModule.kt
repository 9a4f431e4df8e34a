/*
 * Registers the rates feature in Koin as singletons: the Ktorfit-built API, local and remote data
 * sources, the repository and five use cases. Each get() is resolved by type the first time that
 * singleton is requested, so the Ktorfit instance from sharedCommonModule must be loaded alongside
 * this module.
 */
package com.norvoza.shared.di

import com.norvoza.shared.data.network.api.RatesApi
import com.norvoza.shared.data.network.api._RatesApiProvider
import com.norvoza.shared.data.repository.rates.RatesLocalDataSource
import com.norvoza.shared.data.repository.rates.RatesRemoteDataSource
import com.norvoza.shared.data.repository.rates.RatesRepositoryImpl
import com.norvoza.shared.domain.multizonal.repository.RatesRepository
import com.norvoza.shared.domain.multizonal.usecase.GetCountriesCallRatesUseCase
import com.norvoza.shared.domain.multizonal.usecase.GetCountryCallRatesUseCase
import com.norvoza.shared.domain.multizonal.usecase.GetMultizonalCountriesUseCase
import com.norvoza.shared.domain.multizonal.usecase.GetPhoneNumberCallRatesUseCase
import com.norvoza.shared.domain.multizonal.usecase.InvalidateRatesCacheUseCase

import de.jensklingenberg.ktorfit.Ktorfit

import org.koin.dsl.module

val ratesSharedModule = module {
    // The API implementation comes from _RatesApiProvider and uses whatever base URL the shared
    // Ktorfit instance was built with.
    single<RatesApi> { get<Ktorfit>().create(_RatesApiProvider()) }
    single<RatesLocalDataSource> { RatesLocalDataSource(get(), get()) }
    single<RatesRemoteDataSource> { RatesRemoteDataSource(get()) }
    // Binding under the RatesRepository interface means every get() asking for that type receives
    // this one shared RatesRepositoryImpl.
    single<RatesRepository> { RatesRepositoryImpl(get(), get()) }
    single<GetPhoneNumberCallRatesUseCase> { GetPhoneNumberCallRatesUseCase(get()) }
    single<GetCountriesCallRatesUseCase> { GetCountriesCallRatesUseCase(get()) }
    single<GetCountryCallRatesUseCase> { GetCountryCallRatesUseCase(get()) }
    single<InvalidateRatesCacheUseCase> { InvalidateRatesCacheUseCase(get()) }
    single<GetMultizonalCountriesUseCase> { GetMultizonalCountriesUseCase(get()) }
}
