/*
 * Drives the app's activities under Robolectric and checks the More tab, settings, language and
 * testing-panel flows end to end against a test backend and remote config. The empty Compose rule
 * launches nothing itself: each test builds an activity, finds nodes by string resources, and
 * follows recorded start intents by building the next activity from them. Every step that waits on
 * asynchronous work polls until a condition holds, and backend state is read straight from the
 * account object. The testing panel is opened by feeding accelerometer events through the
 * SensorManager shadow and is closed with Back. The language test changes the app locales and the
 * Robolectric qualifiers itself, standing in for the system settings page.
 */
package com.norvoza.menu

import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norvoza.R
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel
import com.norvoza.ui.main.MainActivity
import com.norvoza.ui.menu.language.ChangeLanguageActivity
import com.norvoza.ui.menu.settings.host.SettingsHostActivity
import com.norvoza.ui.menu.settings.settings.SettingsViewModel
import com.norvoza.ui.onboarding.OnboardingActivity
import com.norvoza.ui.rate_finder.RateFinderHostActivity
import com.norvoza.ui.testing_panel.TestingPanelBottomSheetFragment
import com.norvoza.ui.testing_panel.TestingPanelViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.SensorEventBuilder

/** The More tab and what it opens: rate finder, settings, language, testing panel. */
@RunWith(RobolectricTestRunner::class)
class MenuTest : MenuTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Shorthand for resolving string resources in the application's current locale.
     */
    private fun string(id: Int) = app.getString(id)

    @Test
    fun moreTabShowsTheBalanceAndItsRateFinderShowsACountrysLandlineAndMobileRates() {
        // With multi-zonal rates switched on, the rate finder shows separate landline and mobile
        // rates.
        remoteConfig("enable_multi_zonal_rates" to true)
        // The rate finder lists the countries whose calls cost differently per network.
        backend.setRate("NG", landline = 0.03, mobile = 0.09)
        // setup drives the activity through create, start and resume, so its views exist for the
        // next line.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item switches the bottom navigation to the More tab.
        main.findViewById<BottomNavigationView>(R.id.bnvBottomNavBar).selectedItemId = R.id.more_menu

        // The expected text comes from the same toMoneyString formatter the app uses; substring
        // because the balance node carries other text besides the amount.
        compose.waitFor("the balance", hasText("NL".toMoneyString(12.5, "EUR"), substring = true))
        compose.waitFor("the version line", hasText(app.getString(R.string.app_version, "8.28.0")))
        compose.onNodeWithText(string(R.string.more_rates)).performClick()

        // peekNextStartedActivity does not consume the intent; nextStartedActivity on the next
        // line does.
        waitUntil("the rate finder") { shadowOf(main).peekNextStartedActivity() != null }
        val rateFinder = shadowOf(main).nextStartedActivity
        assertEquals(RateFinderHostActivity::class.java.name, rateFinder.component?.className)
        // Building from the recorded intent passes its extras on to the rate finder.
        Robolectric.buildActivity(RateFinderHostActivity::class.java, rateFinder).setup()

        compose.waitFor("the country selector", hasText(string(R.string.country_selector_placeholder)))
        // The picker's flags spin while they load, so Compose is never idle there: the test's
        // own waits advance the frames.
        compose.mainClock.autoAdvance = false
        // The first interaction made after frames stop advancing by themselves.
        compose.onNodeWithText(string(R.string.country_selector_placeholder)).performClick()
        compose.waitFor("the country picker", hasSetTextAction())
        // The picker's search field is the only node that accepts text input.
        compose.onNode(hasSetTextAction()).performTextInput("Nigeria")
        // Excludes the search field, which also contains Nigeria once the text is typed.
        val nigeria = hasText("Nigeria") and !hasSetTextAction()
        compose.waitFor("Nigeria", nigeria)
        compose.onNode(nigeria).performClick()

        // The rates show in the account's currency.
        compose.waitFor("the landline rate", hasText("NL".toMoneyString(0.03, "EUR"), substring = true))
        compose.waitFor("the mobile rate", hasText("NL".toMoneyString(0.09, "EUR"), substring = true))
    }

    @Test
    fun anonymousCallingTurnedOnInSettingsIsSentToTheBackendAndReadsBackOn() {
        // Without this flag the settings screen would not show the anonymous calling row.
        remoteConfig("show_anonymous_calling_feature" to true)
        Robolectric.buildActivity(SettingsHostActivity::class.java, SettingsHostActivity.getIntent(app)).setup()
        val title = string(R.string.call_settings_hide_my_number)
        compose.waitFor("the anonymous calling row", hasText(title))

        // Clicks by position, since the switch is found by where it sits rather than by text.
        clickSwitchBeside(title)
        // Polls the backend's account until the change arrives there.
        waitUntil("the setting at the backend") { backend.account(username).anonymousCalling }

        // A new settings screen reads it from the backend.
        val again = Robolectric.buildActivity(SettingsHostActivity::class.java, SettingsHostActivity.getIntent(app)).setup().get()
        // The settings screen is hosted in this NavHostFragment; its primary navigation fragment
        // is the current destination once the graph is set.
        val settings = again.supportFragmentManager.findFragmentById(R.id.fcvSettingsHostContainer) as NavHostFragment
        waitUntil("the settings screen") { settings.childFragmentManager.primaryNavigationFragment != null }
        // ViewModelProvider with that fragment as owner returns the instance the screen already
        // uses, so its uiState reflects what the screen loaded.
        val viewModel = ViewModelProvider(settings.childFragmentManager.primaryNavigationFragment as Fragment)[SettingsViewModel::class.java]
        // The comparison with true also covers a state that has not been loaded yet.
        waitUntil("anonymous calling read back on") { viewModel.uiState.value.isAnonymousCallingEnabled == true }
    }

    @Test
    fun choosingALanguageStoresItAndSendsItAsThePreferredLanguage() {
        // Passed to the language screen in its start intent.
        val english = CountryDomainModel("English", "US")
        val screen = Robolectric.buildActivity(ChangeLanguageActivity::class.java, ChangeLanguageActivity.getIntent(app, english)).setup()
        compose.onNodeWithText(string(R.string.language_selector_button_title)).performClick()

        // The language is picked on the system's per-app language page.
        waitUntil("the language page") { shadowOf(screen.get()).peekNextStartedActivity() != null }
        val picker = shadowOf(screen.get()).nextStartedActivity
        // The button must open the system's per-app language settings, scoped to this package by
        // the data URI.
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, picker.action)
        assertEquals(Uri.parse("package:${app.packageName}"), picker.data)
        // Stands in for the user's choice on the system page: sets the app locales and switches
        // resource qualifiers so strings resolve in Dutch.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("nl-NL"))
        RuntimeEnvironment.setQualifiers("nl-rNL")

        // Back from the system page the app restarts in the new language.
        screen.pause().resume()
        // After starting MainActivity the language screen finishes itself.
        waitUntil("the restart") { screen.get().isFinishing }
        val restart = shadowOf(screen.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // The chosen locale is kept as the first entry of the application locales.
        assertEquals("nl", AppCompatDelegate.getApplicationLocales()[0]?.language)

        // Building MainActivity from the restart intent runs the startup that sends the preferred
        // language.
        Robolectric.buildActivity(MainActivity::class.java, restart).setup()
        waitUntil("the preferred language at the backend") { backend.account(username).preferredLanguage == "nl" }
    }

    @Test
    fun shakingTheDeviceOpensTheTestingPanelWhoseMultizonalRatesCacheClearingIsConfirmed() {
        // The helper starts the settings activity itself before shaking.
        shakeOpenTheTestingPanel(Robolectric.buildActivity(SettingsHostActivity::class.java, SettingsHostActivity.getIntent(app)))

        compose.onNodeWithText(string(R.string.testing_panel_multizonal_rates)).performClick()
        // The clear button is matched as a clickable node whose text contains cache.
        compose.onNode(hasClickAction() and hasText("cache", substring = true)).performClick()
        // Success is confirmed only by the toast text.
        waitUntil("the confirmation") {
            ShadowToast.getTextOfLatestToast() == string(R.string.testing_panel_multizonal_rates_cache_cleared)
        }
    }

    @Test
    fun aUrlSavedOnTheTestingPanelsOnboardingUriScreenIsWhatTheOnboardingPageLoads() {
        // The returned activity is kept so that its WebView can be found afterwards.
        val onboarding = shakeOpenTheTestingPanel(Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.getIntent(app)))
        // Built on the test backend's base URL, so it is distinct from any default onboarding
        // address.
        val url = "${backend.baseUrl}/signup?from=testing-panel"

        compose.onNodeWithText(string(R.string.testing_panel_onboarding_uri)).performClick()
        compose.waitFor("the save button", hasText(string(R.string.testing_panel_onboarding_uri_save)))
        compose.onNodeWithText(string(R.string.testing_panel_onboarding_uri)).assertExists()
        // The field holds the current URL; emptied, it shows the hint.
        compose.onNode(hasSetTextAction()).performTextClearance()
        // The hint appears only once the field is empty, which shows that the clearance took
        // effect.
        compose.waitFor("the hint", hasText(string(R.string.testing_panel_onboarding_uri_hint)))
        compose.onNode(hasSetTextAction()).performTextInput(url)
        compose.onNodeWithText(string(R.string.testing_panel_onboarding_uri_save)).performClick()

        val webView = onboarding.findViewById<WebView>(R.id.webview)
        // lastLoadedUrl on the WebView shadow records the URL the activity passed to loadUrl.
        waitUntil("the saved page") { shadowOf(webView).lastLoadedUrl == url }
    }

    @Test
    fun aFeatureFlagChosenOnTheTestingPanelStaysResetOnceItsResetPanelCloses() {
        val activity = shakeOpenTheTestingPanel(Robolectric.buildActivity(SettingsHostActivity::class.java, SettingsHostActivity.getIntent(app)))
        // Scoped to the activity, so the same instance is read after the panel closes and after it
        // is reopened.
        val flags = ViewModelProvider(activity)[TestingPanelViewModel::class.java]
        compose.onNodeWithText(string(R.string.feature_flags)).performClick()
        // The first row is the affiliate code's.
        compose.onAllNodesWithText("No override")[0].performClick()
        // Picks the true option for that row.
        compose.onNodeWithText("true").performClick()
        closeTheTestingPanel(activity)
        // The true override is stored as 1 under affiliate_code.
        assertEquals(1, flags.uiState.value.testOptions["affiliate_code"])

        // Reuses the running activity; the accelerometer was already added by the first opening.
        shakeOpenTheTestingPanel(activity)
        compose.onNodeWithText(string(R.string.feature_flags)).performClick()
        compose.onNodeWithText("RESET").performClick()
        closeTheTestingPanel(activity)
        // After RESET the stored value is -1.
        assertEquals(-1, flags.uiState.value.testOptions["affiliate_code"])
    }

    /** Starts [controller]'s activity and shakes the device until that activity shows its testing panel. */
    private fun <A : AppCompatActivity> shakeOpenTheTestingPanel(controller: ActivityController<A>): A {
        // Adds the sensor before setup, so the activity finds an accelerometer when it registers
        // for sensor events.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val activity = controller.setup().get()
        shakeOpenTheTestingPanel(activity)
        return activity
    }

    private fun shakeOpenTheTestingPanel(activity: AppCompatActivity) {
        val sensors = app.getSystemService(SensorManager::class.java)
        // The sensor added by the controller overload above; each event is tagged with it.
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // At rest the device reads gravity; a shake jolts it well past that.
        listOf(9.8f, 9.8f, 35f).forEach { z ->
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, z)).build()
            )
        }
        // Waits until the panel fragment has been added, not merely created.
        waitUntil("the testing panel") {
            activity.supportFragmentManager.fragments.any { it is TestingPanelBottomSheetFragment && it.isAdded }
        }
    }

    /** Presses Back on the open testing panel, which closes it and applies the flags chosen on it. */
    private fun closeTheTestingPanel(activity: AppCompatActivity) {
        // single fails the test if no panel, or more than one, is open.
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<TestingPanelBottomSheetFragment>().single()
        // Only an ACTION_UP Back key is dispatched to the panel's dialog.
        panel.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Waits until the fragment has left the fragment manager, so the flags have been applied
        // before the caller asserts on them.
        waitUntil("the testing panel to close") {
            activity.supportFragmentManager.fragments.none { it is TestingPanelBottomSheetFragment }
        }
    }

    /** Taps the switch on the row titled [title]: the rightmost tappable node level with it. */
    private fun clickSwitchBeside(title: String) {
        // The title's bounds in root coordinates give the row's vertical extent.
        val row: Rect = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        // Keeps clickable nodes whose vertical center falls inside the title row, then takes the
        // one reaching furthest right; maxBy throws if none qualifies.
        val switch: SemanticsNode = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in row.top..row.bottom }
            .maxBy { it.boundsInRoot.right }
        // The node was fetched as plain semantics, so its OnClick action is invoked directly on
        // the UI thread instead of through performClick.
        compose.runOnUiThread { switch.config[SemanticsActions.OnClick].action?.invoke() }
    }
}
