/*
 * Binds the app's manager interfaces to their concrete implementations so that Hilt can inject
 * them anywhere in the application. Each provider builds its implementation by passing the
 * injected dependencies to the constructor in position, and each is scoped so the whole app shares
 * one instance. Several managers depend on managers built here, for example contact data, call
 * history, rates and the PSTN session, and Dagger works out the construction order from those
 * parameters. A dependency cycle among these providers is reported as an error when Dagger
 * generates code, not at runtime.
 */
package com.norvoza.di

import android.app.Application
import com.norvoza.core.provider.PermissionsProvider
import com.norvoza.core.provider.ResourcesProvider
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.domain.features.call.usecase.GetCallInfoByIdsUseCase
import com.norvoza.domain.features.callhistory.usecase.UpdateSuccessfulRecentCallsUseCase
import com.norvoza.domain.features.callrates.usecase.GetLocalRateByCountryUseCase
import com.norvoza.domain.features.home.usecase.GetRecentCallHistoryUseCase
import com.norvoza.domain.features.permission.GetCallHistoryIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetCallHistoryIntervalOpensUseCase
import com.norvoza.domain.features.permission.GetContactsIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetContactsIntervalOpensUseCase
import com.norvoza.domain.features.permission.GetNotificationIntervalDaysUseCase
import com.norvoza.domain.features.permission.GetNotificationIntervalOpensUseCase
import com.norvoza.domain.features.purchase.model.BalanceModel
import com.norvoza.domain.features.purchase.usecase.GetBalanceUseCase
import com.norvoza.domain.features.user.model.UserModel
import com.norvoza.domain.features.user.usecase.GetUserConsentPreferencesUseCase
import com.norvoza.domain.features.user.usecase.GetUserInfoUseCase
import com.norvoza.domain.manager.ActivityLifecycleManager
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.AppsFlyerDeeplinkManager
import com.norvoza.domain.manager.BluetoothAdapterWrapper
import com.norvoza.domain.manager.CacheManager
import com.norvoza.domain.manager.CallHistoryDataManager
import com.norvoza.domain.manager.CallHistoryPermissionManager
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.domain.manager.ContactDataManager
import com.norvoza.domain.manager.ContactsPermissionManager
import com.norvoza.domain.manager.EncryptionManager
import com.norvoza.domain.manager.FlashCallManager
import com.norvoza.domain.manager.FrequentCallContactManager
import com.norvoza.domain.manager.InternationalSmartCallManager
import com.norvoza.domain.manager.JetpackCredentialManager
import com.norvoza.domain.manager.MixPanelManager
import com.norvoza.domain.manager.NotificationPermissionManager
import com.norvoza.domain.manager.PstnGatewayManager
import com.norvoza.domain.manager.PstnSessionManager
import com.norvoza.domain.manager.RatesManager
import com.norvoza.domain.manager.RecaptchaManager
import com.norvoza.domain.manager.RemoteConfigManager
import com.norvoza.domain.manager.TestingPanelCacheManager
import com.norvoza.domain.multizonal.CheckMultiZonalPricingFeatureFlagUseCase
import com.norvoza.manager.activity.ActivityLifecycleManagerImpl
import com.norvoza.manager.analytics.AnalyticsManagerImpl
import com.norvoza.manager.analytics.CleverTapCRMManagerImpl
import com.norvoza.manager.appsflyer.AppsFlyerDeepLinkManagerImpl
import com.norvoza.manager.billing.InAppPurchaseManager
import com.norvoza.manager.billing.InAppPurchaseManagerImpl
import com.norvoza.manager.cache.BalanceDataCacheManager
import com.norvoza.manager.cache.UserDataCacheManager
import com.norvoza.manager.call.BluetoothAdapterWrapperImpl
import com.norvoza.manager.config.RemoteConfigManagerImpl
import com.norvoza.manager.contacts.ContactDataManagerImpl
import com.norvoza.manager.contacts.FrequentCallContactManagerImpl
import com.norvoza.manager.credentials.EncryptionManagerImpl
import com.norvoza.manager.credentials.JetpackCredentialManagerImpl
import com.norvoza.manager.flashcall.FlashCallManagerImpl
import com.norvoza.manager.libphonenumber.LibPhoneNumberManager
import com.norvoza.manager.mixpanel.MixpanelMangerImpl
import com.norvoza.manager.permission.CallHistoryPermissionManagerImpl
import com.norvoza.manager.permission.CallHistoryPermissionTracker
import com.norvoza.manager.permission.ContactsPermissionManagerImpl
import com.norvoza.manager.permission.ContactsPermissionTracker
import com.norvoza.manager.permission.InternationalSmartCallManagerImpl
import com.norvoza.manager.permission.NotificationPermissionManagerImpl
import com.norvoza.manager.permission.NotificationPermissionTracker
import com.norvoza.manager.pstn.PstnGatewayManagerImpl
import com.norvoza.manager.pstn.PstnSessionManagerImpl
import com.norvoza.manager.rates.RatesManagerImpl
import com.norvoza.manager.recaptcha.RecaptchaManagerImpl
import com.norvoza.manager.recents.CallHistoryDataManagerImpl
import com.norvoza.manager.testing_panel.TestingPanelCacheManagerImpl
import com.norvoza.manager.user.UserManager
import com.norvoza.webrtc.pstn.socket.PstnGatewaySocketIo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Installed in SingletonComponent, so every binding lives as long as the application component.
 * Declared as an object, so Dagger calls the provider functions without creating a module
 * instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object ManagerModule {
    /**
     * CacheManager<UserModel> and CacheManager<BalanceModel> are separate Dagger keys because
     * their type arguments differ, so both bindings can exist without a qualifier.
     */
    @Provides
    @Singleton
    fun provideUserDataCacheManager(
        getUserInfoUseCase: GetUserInfoUseCase,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): CacheManager<UserModel> {
        // The user cache gets user info through the use case and receives the dispatcher chosen by
        // the @IoDispatcher qualifier rather than any unqualified CoroutineDispatcher.
        return UserDataCacheManager(getUserInfoUseCase, ioDispatcher)
    }

    @Provides
    @Singleton
    fun provideBalanceDataCacheManager(
        getBalanceUseCase: GetBalanceUseCase,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): CacheManager<BalanceModel> {
        // Mirrors the user cache but is built around GetBalanceUseCase, and the caller asks for it
        // by the BalanceModel type argument.
        return BalanceDataCacheManager(getBalanceUseCase, ioDispatcher)
    }

    /**
     * Application is injected as the context, so the manager holds a process-lifetime context and
     * never an Activity that could be destroyed.
     */
    @Provides
    @Singleton
    fun provideRecaptchaManager(
        context: Application,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        resourcesProvider: ResourcesProvider,
    ): RecaptchaManager {
        return RecaptchaManagerImpl(context, ioDispatcher, resourcesProvider)
    }

    @Provides
    @Singleton
    fun provideJetpackCredentialsManager(
        context: Application,
        encryptionManager: EncryptionManager,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        @MainDispatcher mainDispatcher: CoroutineDispatcher,
    ): JetpackCredentialManager {
        // The constructor takes the main dispatcher before the IO dispatcher, the reverse of this
        // function's parameter order. Both have the same type, so swapping them would still
        // compile but would swap the threads each role runs on.
        return JetpackCredentialManagerImpl(context, encryptionManager, mainDispatcher, ioDispatcher)
    }

    /**
     * Has no dependencies, so Dagger creates it on first request and then reuses that single
     * instance.
     */
    @Provides
    @Singleton
    fun provideBluetoothAdapterWrapper(): BluetoothAdapterWrapper {
        return BluetoothAdapterWrapperImpl()
    }

    /**
     * The one EncryptionManager instance is also the one passed to the Jetpack credential manager,
     * so both share the same encryption object.
     */
    @Provides
    @Singleton
    fun provideEncryptionManager(): EncryptionManager {
        return EncryptionManagerImpl()
    }

    @Provides
    @Singleton
    fun provideContactDataManager(
        context: Application,
        phoneNumberUtil: PhoneNumberUtil,
        permissionsProvider: PermissionsProvider,
        pstnSessionManager: PstnSessionManager,
    ): ContactDataManager {
        // Depends on the PstnSessionManager singleton provided below, so contact data and PSTN
        // code see the same session object.
        return ContactDataManagerImpl(context, phoneNumberUtil, permissionsProvider, pstnSessionManager)
    }

    @Provides
    @Singleton
    fun provideActivityLifecycleManager(
        context: Application,
    ): ActivityLifecycleManager {
        // Takes only the Application, which holds one lifecycle manager for the whole process.
        return ActivityLifecycleManagerImpl(context)
    }

    /**
     * The function name says TestingPanelManager, but the bound type is TestingPanelCacheManager,
     * and injection sites must ask for that type.
     */
    @Provides
    @Singleton
    fun provideTestingPanelManager(): TestingPanelCacheManager {
        return TestingPanelCacheManagerImpl()
    }

    /**
     * Built from the Application context alone, with one instance per app.
     */
    @Provides
    @Singleton
    fun provideFlashCallManager(
        context: Application,
    ): FlashCallManager {
        return FlashCallManagerImpl(context)
    }

    /**
     * The interface is spelled Deeplink and the implementation DeepLink, so callers must inject
     * the interface spelling.
     */
    @Provides
    @Singleton
    fun provideAppsFlyerDeeplinkManager(
        context: Application,
    ): AppsFlyerDeeplinkManager {
        return AppsFlyerDeepLinkManagerImpl(context)
    }

    /**
     * The implementation class name is spelled MixpanelMangerImpl, while callers inject
     * MixPanelManager.
     */
    @Provides
    @Singleton
    fun provideMixpanelManager(context: Application): MixPanelManager {
        return MixpanelMangerImpl(context)
    }

    /**
     * Builds on two managers provided here, ContactDataManager and RatesManager. Dagger therefore
     * builds those, and the PstnSessionManager that contact data needs, before this one.
     */
    @Provides
    @Singleton
    fun provideCallHistoryDataManager(
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        getRecentCallHistoryUseCase: GetRecentCallHistoryUseCase,
        permissionsProvider: PermissionsProvider,
        contactDataManager: ContactDataManager,
        updateSuccessfulRecentCallsUseCase: UpdateSuccessfulRecentCallsUseCase,
        getCallInfoByIdsUseCase: GetCallInfoByIdsUseCase,
        resourcesProvider: ResourcesProvider,
        preferences: Preferences,
        ratesManager: RatesManager,
    ): CallHistoryDataManager {
        // The arguments are positional and several share no type, so their order must match the
        // CallHistoryDataManagerImpl constructor exactly.
        return CallHistoryDataManagerImpl(
            ioDispatcher,
            getRecentCallHistoryUseCase,
            permissionsProvider,
            contactDataManager,
            updateSuccessfulRecentCallsUseCase,
            getCallInfoByIdsUseCase,
            resourcesProvider,
            preferences,
            ratesManager,
        )
    }

    /**
     * Purchases get the shared Preferences and the IO dispatcher, along with the Application
     * context.
     */
    @Provides
    @Singleton
    fun provideInAppPurchaseManager(
        context: Application,
        preferences: Preferences,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): InAppPurchaseManager {
        return InAppPurchaseManagerImpl(context, preferences, ioDispatcher)
    }

    /**
     * Has the widest dependency set here. It pulls in the contact, call history, rates, analytics
     * and PSTN session singletons from this module, along with LibPhoneNumberManager and
     * UserManager from other bindings. Adding a dependency back from any of those onto
     * FrequentCallContactManager would create a cycle.
     */
    @Provides
    @Singleton
    fun provideFrequentCallContactManager(
        context: Application,
        libPhoneNumberManager: LibPhoneNumberManager,
        permissionsProvider: PermissionsProvider,
        preferences: Preferences,
        analyticsManager: AnalyticsManager,
        contactDataManager: ContactDataManager,
        callHistoryDataManager: CallHistoryDataManager,
        resourcesProvider: ResourcesProvider,
        ratesManager: RatesManager,
        userManager: UserManager,
        pstnSessionManager: PstnSessionManager,
    ): FrequentCallContactManager {
        // Eleven positional arguments, in the same order as the parameters. A reorder between two
        // arguments of the same type would still compile, so check any change against the
        // constructor.
        return FrequentCallContactManagerImpl(
            context,
            libPhoneNumberManager,
            permissionsProvider,
            preferences,
            analyticsManager,
            contactDataManager,
            callHistoryDataManager,
            resourcesProvider,
            ratesManager,
            userManager,
            pstnSessionManager,
        )
    }

    /**
     * The parameter is named getLocalRateUseCase, but its type is GetLocalRateByCountryUseCase.
     * The multi-zonal feature-flag use case is handed to the rates manager too.
     */
    @Provides
    @Singleton
    fun provideRateManager(
        libPhoneNumberManager: LibPhoneNumberManager,
        getLocalRateUseCase: GetLocalRateByCountryUseCase,
        checkMultiZonalPricingFeatureFlagUseCase: CheckMultiZonalPricingFeatureFlagUseCase,
        resourcesProvider: ResourcesProvider,
    ): RatesManager {
        return RatesManagerImpl(
            libPhoneNumberManager,
            getLocalRateUseCase,
            checkMultiZonalPricingFeatureFlagUseCase,
            resourcesProvider,
        )
    }

    /**
     * This permission manager and the call-history and contacts managers below share one shape: an
     * interval-in-days use case, an interval-in-opens use case, the PermissionsProvider, and a
     * tracker. Each manager takes its own tracker type, even though all three parameters are named
     * appOpenTracker.
     */
    @Provides
    @Singleton
    fun provideNotificationPermissionManager(
        getNotificationIntervalDaysUseCase: GetNotificationIntervalDaysUseCase,
        getNotificationIntervalOpensUseCase: GetNotificationIntervalOpensUseCase,
        permissionsProvider: PermissionsProvider,
        appOpenTracker: NotificationPermissionTracker,
    ): NotificationPermissionManager {
        return NotificationPermissionManagerImpl(
            getNotificationIntervalDaysUseCase,
            getNotificationIntervalOpensUseCase,
            permissionsProvider,
            appOpenTracker,
        )
    }

    /**
     * Same construction as the notification manager, but with the call-history interval use cases
     * and CallHistoryPermissionTracker.
     */
    @Provides
    @Singleton
    fun provideCallHistoryPermissionManager(
        getCallHistoryIntervalDaysUseCase: GetCallHistoryIntervalDaysUseCase,
        getCallHistoryIntervalOpensUseCase: GetCallHistoryIntervalOpensUseCase,
        permissionsProvider: PermissionsProvider,
        appOpenTracker: CallHistoryPermissionTracker,
    ): CallHistoryPermissionManager {
        return CallHistoryPermissionManagerImpl(
            getCallHistoryIntervalDaysUseCase,
            getCallHistoryIntervalOpensUseCase,
            permissionsProvider,
            appOpenTracker,
        )
    }

    /**
     * This V2 provider is the binding for AnalyticsManager that FrequentCallContactManager
     * receives. It combines user consent preferences, the permissions provider and preferences.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManagerV2(
        getUserConsentPreferencesUseCase: GetUserConsentPreferencesUseCase,
        permissionsProvider: PermissionsProvider,
        preferences: Preferences,
    ): AnalyticsManager {
        return AnalyticsManagerImpl(getUserConsentPreferencesUseCase, permissionsProvider, preferences)
    }

    /**
     * Has no constructor dependencies. The single instance is also the one that
     * InternationalSmartCallManager receives.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigManager(): RemoteConfigManager {
        return RemoteConfigManagerImpl()
    }

    /**
     * Needs only ResourcesProvider.
     */
    @Provides
    @Singleton
    fun provideCleverTapCRMManager(resourcesProvider: ResourcesProvider): CleverTapCRMManager {
        return CleverTapCRMManagerImpl(resourcesProvider)
    }

    /**
     * Same pattern as the other permission managers, wired with the contacts interval use cases
     * and ContactsPermissionTracker.
     */
    @Provides
    @Singleton
    fun provideContactsPermissionManager(
        getContactsIntervalDaysUseCase: GetContactsIntervalDaysUseCase,
        getContactsIntervalOpensUseCase: GetContactsIntervalOpensUseCase,
        permissionsProvider: PermissionsProvider,
        appOpenTracker: ContactsPermissionTracker,
    ): ContactsPermissionManager {
        return ContactsPermissionManagerImpl(
            getContactsIntervalDaysUseCase,
            getContactsIntervalOpensUseCase,
            permissionsProvider,
            appOpenTracker,
        )
    }

    /**
     * Reads both Preferences and the RemoteConfigManager singleton provided above.
     */
    @Provides
    @Singleton
    fun provideInternationalSmartCallManager(
        preferences: Preferences,
        remoteConfigManager: RemoteConfigManager,
    ): InternationalSmartCallManager {
        return InternationalSmartCallManagerImpl(preferences, remoteConfigManager)
    }

    /**
     * A single PstnSessionManager is shared by ContactDataManager, FrequentCallContactManager and
     * any other injection site.
     */
    @Provides
    @Singleton
    fun providePstnSessionManager(): PstnSessionManager {
        return PstnSessionManagerImpl()
    }

    /**
     * The socket is bound by its concrete class, not an interface, so it is injected as
     * PstnGatewaySocketIo.
     */
    @Provides
    @Singleton
    fun providePstnGatewaySocketIo(): PstnGatewaySocketIo {
        return PstnGatewaySocketIo()
    }

    /**
     * Receives the singleton socket provided above, so every PstnGatewayManager user and any
     * direct socket injection share one PstnGatewaySocketIo instance.
     */
    @Provides
    @Singleton
    fun providePstnGatewayManager(socket: PstnGatewaySocketIo): PstnGatewayManager {
        return PstnGatewayManagerImpl(socket)
    }
}
