package com.norvoza

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.FirebaseApp
import java.lang.reflect.Method
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication

/**
 * The App of the Robolectric tests (Robolectric takes Test<App> from the test class path). Before
 * App.onCreate it gives what a device has by then: an ANDROID_ID, and FirebaseApp initialized (the
 * manifest's FirebaseInitProvider does that on a device; Robolectric creates providers only on first
 * use). Robolectric makes a new App for each test in one JVM, so what a process end would drop - the
 * global Koin, FirebaseApp, the LocalBroadcastManager with earlier tests' receivers - is dropped
 * between tests.
 */
class TestApp : App(), TestLifecycleApplication {

    init {
        // The JVM's own default for an uncaught exception on a background thread: print it, the
        // thread ends. Set here, before the manifest's providers run: Crashlytics and Mixpanel pass
        // such exceptions on to the default handler they found and end the process when there was
        // none - here the whole test JVM, e.g. for an OkHttp call's thread.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                System.err.println("Uncaught exception in $thread")
                throwable.printStackTrace()
            }
        }
    }

    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        endProcess()
        // Firebase sessions binds its lifecycle service and sends it the app's foreground changes.
        // Robolectric runs no bound service and hands the client a null binder, on which the
        // client's coroutine fails (and a Compose test's runTest reports that failure later): a
        // Messenger that drops the messages stands in for the service.
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder,
        )
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    /**
     * Runs what the test left on the main looper before Robolectric empties it for the next test:
     * Compose's dispatcher posts there once and waits, so a dropped post would stop every later
     * Compose test's clock (global snapshot changes that are never applied).
     */
    override fun afterTest(method: Method) {
        shadowOf(Looper.getMainLooper()).idle()
        endProcess()
    }

    private fun endProcess() {
        stopKoin()
        FirebaseApp.getApps(this).forEach { it.delete() }
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }
}
