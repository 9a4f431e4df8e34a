/*
 * Wires phone verification and the onboarding web bridge in Koin: one shared bridge handler, plus
 * factories that take the Activity (and the WebView) as parameters on each call and hand the
 * Activity down to the phone verification provider.
 */
package com.norvoza.di.koin

import android.app.Activity
import android.webkit.WebView
import com.google.firebase.auth.FirebaseAuth
import com.norvoza.javascriptInterfaces.AndroidOnboardingJSBridge
import com.norvoza.javascriptInterfaces.JavascriptInterfaceCallback
import com.norvoza.shared.auth.FirebasePhoneVerificationProviderInterface
import com.norvoza.shared.auth.PhoneVerificationManager
import com.norvoza.shared.domain.auth.FirebasePhoneVerificationProvider
import com.norvoza.shared.domain.jsBridge.OnboardingJSBridgeHandler
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val firebaseAuthModule = module {

    single<OnboardingJSBridgeHandler> { OnboardingJSBridgeHandler() }

    factory<FirebasePhoneVerificationProviderInterface> { (activity: Activity) ->
        FirebasePhoneVerificationProvider(
            activity = activity,
            firebaseAuth = FirebaseAuth.getInstance()
        )
    }

    // The activity is forwarded to the provider factory above; jsBridgeHandler resolves to the
    // single handler, so the manager and the bridge share one instance.
    factory { (activity: Activity) ->
        PhoneVerificationManager(
            provider = get {
                parametersOf(activity)
            },
            jsBridgeHandler = get()
        )
    }

    // Callers must pass the parameters in this order; an Activity that does not implement
    // JavascriptInterfaceCallback makes the cast below throw ClassCastException.
    factory { (activity: Activity, webView: WebView) ->
        val onboardingJSBridgeHandler: OnboardingJSBridgeHandler = get()
        // Resolved for the activity; the instance itself is not passed on
        get<PhoneVerificationManager> {
            parametersOf(activity)
        }
        AndroidOnboardingJSBridge(
            handler = onboardingJSBridgeHandler,
            javascriptInterfaceCallback = activity as JavascriptInterfaceCallback,
            webView = webView
        )
    }
}
