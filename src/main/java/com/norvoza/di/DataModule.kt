/*
 * Hilt module installed in the singleton component that binds each domain repository interface to
 * its data-layer implementation. Each of the eleven providers is @Singleton, so one instance of
 * each repository is built for the application component and shared by every injection site. The
 * data sources, preferences and context passed in are resolved by Hilt from their own bindings.
 * Several repositories combine a remote and a local data source, others wrap a single source, and
 * the call repository also takes InjectedPreferences.
 */
package com.norvoza.di

import android.content.Context
import com.norvoza.data.features.call.datasource.CallLocalDataSource
import com.norvoza.data.features.call.datasource.CallRemoteDataSource
import com.norvoza.data.features.call.repository.CallRepositoryImpl
import com.norvoza.data.features.callhistory.datasource.CallHistoryLocalDataSource
import com.norvoza.data.features.callhistory.repository.CallHistoryRepositoryImpl
import com.norvoza.data.features.callrates.datasource.CallRatesLocalDataSource
import com.norvoza.data.features.callrates.datasource.CallRatesRemoteDataSource
import com.norvoza.data.features.callrates.repository.CallRatesRepositoryImpl
import com.norvoza.data.features.callrating.datasource.CallRatingRemoteDataSource
import com.norvoza.data.features.callrating.repository.CallRatingRepositoryImpl
import com.norvoza.data.features.callsettings.datasource.AccountSettingsLocalDataSource
import com.norvoza.data.features.callsettings.datasource.AccountSettingsRemoteDataSource
import com.norvoza.data.features.callsettings.repository.AccountSettingsRepositoryImpl
import com.norvoza.data.features.contacts.datasource.ContactsLocalDataSource
import com.norvoza.data.features.contacts.repository.ContactsRepositoryImpl
import com.norvoza.data.features.dailynews.datasource.DailyNewsRemoteDataSource
import com.norvoza.data.features.dailynews.repository.DailyNewsRepositoryImpl
import com.norvoza.data.features.libphonenumber.datasource.LibPhoneNumberDataSource
import com.norvoza.data.features.libphonenumber.repository.LibPhoneNumberRepositoryImpl
import com.norvoza.data.features.purchase.datasource.PurchaseLocalDataSource
import com.norvoza.data.features.purchase.datasource.PurchaseRemoteDataSource
import com.norvoza.data.features.purchase.repository.PurchaseRepositoryImpl
import com.norvoza.data.features.user.datasource.UserLocalDataSource
import com.norvoza.data.features.user.datasource.UserRemoteDataSource
import com.norvoza.data.features.user.repository.UserRepositoryImpl
import com.norvoza.data.local.sharedprefs.InjectedPreferences
import com.norvoza.data.services.google.GoogleServiceCheckerService
import com.norvoza.domain.features.call.repository.CallRepository
import com.norvoza.domain.features.callhistory.repository.CallHistoryRepository
import com.norvoza.domain.features.callrates.repository.CallRatesRepository
import com.norvoza.domain.features.callrating.repository.CallRatingRepository
import com.norvoza.domain.features.callsettings.repository.AccountSettingsRepository
import com.norvoza.domain.features.contacts.repository.ContactsRepository
import com.norvoza.domain.features.dailynews.repository.DailyNewsRepository
import com.norvoza.domain.features.device.repository.GoogleServiceCheckerRepository
import com.norvoza.domain.features.libphonenumber.repository.LibPhoneNumberRepository
import com.norvoza.domain.features.purchase.repository.PurchaseRepository
import com.norvoza.domain.features.user.repository.UserRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    /**
     * Purchases use both a remote and a local source; named arguments tie each one to the matching
     * constructor parameter.
     */
    @Singleton
    @Provides
    fun providesPurchaseRepository(
        purchaseRemoteDataSource: PurchaseRemoteDataSource,
        purchaseLocalDataSource: PurchaseLocalDataSource,
    ): PurchaseRepository = PurchaseRepositoryImpl(
        purchaseRemoteDataSource = purchaseRemoteDataSource,
        purchaseLocalDataSource = purchaseLocalDataSource,
    )

    /**
     * The remote parameter is named callRateRemoteDataSource but is passed as
     * callRatesRemoteDataSource; only its type matters to Hilt.
     */
    @Singleton
    @Provides
    fun providesCallRatesRepository(
        callRateRemoteDataSource: CallRatesRemoteDataSource,
        callRatesLocalDataSource: CallRatesLocalDataSource,
    ): CallRatesRepository = CallRatesRepositoryImpl(
        callRatesRemoteDataSource = callRateRemoteDataSource,
        callRatesLocalDataSource = callRatesLocalDataSource,
    )

    /**
     * Rating has only a remote source, so this repository has no local data to read from or write
     * to.
     */
    @Singleton
    @Provides
    fun providesCallRatingRepository(
        callRatingRemoteDataSource: CallRatingRemoteDataSource,
    ): CallRatingRepository = CallRatingRepositoryImpl(
        callRatingRemoteDataSource = callRatingRemoteDataSource,
    )

    /**
     * The function is named for settings but binds AccountSettingsRepository; Dagger matches
     * bindings by return type, so the name does not affect injection.
     */
    @Singleton
    @Provides
    fun providesSettingsRepository(
        accountSettingsRemoteDataSource: AccountSettingsRemoteDataSource,
        accountSettingsLocalDataSource: AccountSettingsLocalDataSource,
    ): AccountSettingsRepository = AccountSettingsRepositoryImpl(
        accountSettingsRemoteDataSource = accountSettingsRemoteDataSource,
        accountSettingsLocalDataSource = accountSettingsLocalDataSource,
    )

    /**
     * User data combines a remote source and a local source, and both are handed to one shared
     * repository instance.
     */
    @Singleton
    @Provides
    fun providesUserRepository(
        userRemoteDataSource: UserRemoteDataSource,
        userLocalDataSource: UserLocalDataSource,
    ): UserRepository = UserRepositoryImpl(
        userRemoteDataSource = userRemoteDataSource,
        userLocalDataSource = userLocalDataSource,
    )

    /**
     * The only provider that also takes InjectedPreferences, which is passed through to the call
     * repository alongside both call data sources.
     */
    @Singleton
    @Provides
    fun providesCallRepository(
        callRemoteDataSource: CallRemoteDataSource,
        callLocalDataSource: CallLocalDataSource,
        injectedPreferences: InjectedPreferences
    ): CallRepository = CallRepositoryImpl(
        callRemoteDataSource = callRemoteDataSource,
        callLocalDataSource = callLocalDataSource,
        injectedPreferences = injectedPreferences,
    )

    /**
     * Phone-number handling rests on a single data source, which the repository receives
     * unchanged.
     */
    @Singleton
    @Provides
    fun providesLibPhoneNumberRepository(
        libPhoneNumberDataSource: LibPhoneNumberDataSource,
    ): LibPhoneNumberRepository = LibPhoneNumberRepositoryImpl(
        libPhoneNumberDataSource = libPhoneNumberDataSource,
    )

    /**
     * Call history has only a local source, so this binding adds no network dependency.
     */
    @Singleton
    @Provides
    fun providesCallHistoryRepository(
        callHistoryLocalDataSource: CallHistoryLocalDataSource
    ): CallHistoryRepository = CallHistoryRepositoryImpl(
        callHistoryLocalDataSource = callHistoryLocalDataSource
    )

    @Singleton
    @Provides
    fun providesGoogleServiceCheckerRepository(
        @ApplicationContext context: Context
    ): GoogleServiceCheckerRepository = GoogleServiceCheckerService(
        context = context
    )

    /**
     * Contacts come from a local source only.
     */
    @Singleton
    @Provides
    fun providesContactsRepository(
        contactsLocalDataSource: ContactsLocalDataSource
    ): ContactsRepository = ContactsRepositoryImpl(
        contactsLocalDataSource = contactsLocalDataSource
    )

    /**
     * Daily news comes from a remote source only, with no local data source.
     */
    @Singleton
    @Provides
    fun providesDailyNewsRepository(
        dailyNewsRemoteDataSource: DailyNewsRemoteDataSource
    ): DailyNewsRepository = DailyNewsRepositoryImpl(
        dailyNewsRemoteDataSource = dailyNewsRemoteDataSource
    )
}
