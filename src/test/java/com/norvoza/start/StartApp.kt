package com.norvoza.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvoza.App
import com.norvoza.backend.BackendReplacement
import com.norvoza.data.local.sharedprefs.Preferences
import com.norvoza.ui.main.MainActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README), not a test (surefire's default includes leave it out;
 * -Dtest=StartApp runs it). It starts the backend replacement, lets Robolectric create App and the
 * launcher MainActivity as Android does - signed in as an account of the replacement, or signed out
 * with -Dstart.loggedOut=true (then the screen MainActivity hands over to is started too) - and
 * writes a PNG of the screen to -Dstart.png (default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        if (!java.lang.Boolean.getBoolean("start.loggedOut")) {
            backend.createAccount("demo", "demo-password", balance = 5.0)
            Preferences(app).apply { username = "demo"; password = "demo-password" }
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainActivity::class.java.name)
        var activity: Activity = show(launcher)
        val next = shadowOf(activity).nextStartedActivity
        if (activity.isFinishing && next?.component != null) activity = show(next)
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png") ?: "target/start-screen.png").absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.simpleName}; screen written to $file")
    }

    /** Creates the intent's activity and lets the backend answers (background threads) reach it. */
    private fun show(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    companion object {
        /** Before App is created: its singletons read the backend address when they are built. */
        private val backend = BackendReplacement()

        @BeforeClass @JvmStatic fun startBackend() { backend.use() }

        @AfterClass @JvmStatic fun stopBackend() = backend.stop()
    }
}
