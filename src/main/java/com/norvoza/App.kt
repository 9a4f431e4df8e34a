package com.norvoza

import com.norvoza.di.koin.initAndroidKoin
import com.norvoza.domain.manager.CleverTapCRMManager
import com.norvoza.firebase.MessagingServiceInstanceHolder
import com.norvoza.webrtc.CallManager
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App() {

    @Inject
    lateinit var callManager: CallManager

    @Inject
    lateinit var cleverTapCRMManager: CleverTapCRMManager

    override fun onCreate() {
        app = this
        Timber.plant(Timber.DebugTree())
        // Koin comes first: Hilt singletons built while App is injected (in super.onCreate) read
        // Koin through KoinJavaComponent.
        initAndroidKoin(this)
        super.onCreate()
        // The messaging service is no Hilt entry point: it reads the CRM manager from this slot.
        MessagingServiceInstanceHolder.cleverTapCRMManager = cleverTapCRMManager
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun instance(): App = app
    }
}
