package com.norvoza

import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.di.koin.initAndroidKoin
import com.norvoza.domain.manager.AnalyticsManager
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.firebase.MessagingServiceInstanceHolder
import com.norvoza.webrtc.CallManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
open class App : Hilt_App() {

    @Inject
    lateinit var callManager: CallManager

    @Inject
    lateinit var cleverTapCRMManager: CleverTapCRMManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate() {
        app = this
        Timber.plant(Timber.DebugTree())
        // Koin comes first: Hilt singletons built while App is injected (in super.onCreate) read
        // Koin through KoinJavaComponent.
        initAndroidKoin(this)
        super.onCreate()
        // The messaging service is no Hilt entry point: it reads the CRM manager from this slot.
        MessagingServiceInstanceHolder.cleverTapCRMManager = cleverTapCRMManager
        // The analytics SDKs (Intercom, Mixpanel, AppsFlyer, CleverTap) are set up once per process,
        // for the signed-in user if there is one; MainViewModel starts them when the app opens.
        analyticsManager.setup(preferences.username.orEmpty())
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun instance(): App = app
    }
}
