/*
 * Exposes a fixed set of named entry points that page JavaScript in a WebView can call once an
 * instance is added with addJavascriptInterface. Every method wraps its name and arguments in one
 * JavascriptInterfaceMethod value, hands it to the single injected callback, and returns whatever
 * that call returns. No state is kept here, so the page decides the call order and all handling
 * lives in the callback.
 */
package com.norvoza.javascriptInterfaces

import android.webkit.JavascriptInterface

/**
 * WebView runs these methods on its own bridge thread, not the main thread, so
 * onJavascriptInterfaceTriggered receives every event off the UI thread and must switch threads
 * before touching views.
 */
@Deprecated("Use AndroidOnboardingJSBridge instead")
class JavascriptMethodHandler(
    private val javascriptInterfaceCallback: JavascriptInterfaceCallback
) {

    @JavascriptInterface
    fun logout() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Logout)

    @JavascriptInterface
    fun back() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Back)

    @JavascriptInterface
    fun close() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Close)

    /**
     * This is a second JavaScript name for the same action: both close() and closeButtonClicked()
     * emit JavascriptInterfaceMethod.Close, so the callback cannot tell which one the page used.
     */
    @JavascriptInterface
    fun closeButtonClicked() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Close)

    /**
     * friendCredit is the only nullable argument here, so the page may pass null for it. Kotlin
     * null-checks the non-null String parameters on entry, so null for friendCode or bringerCredit
     * throws before the callback runs.
     */
    @JavascriptInterface
    fun bringAFriend(friendCode: String, friendCredit: String?, bringerCredit: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.BringAFriend(friendCode, friendCredit, bringerCredit)
        )

    @JavascriptInterface
    fun trigger(event: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Trigger(event))

    @JavascriptInterface
    fun selectSharecreditContact() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.SelectShareCreditContact)

    @JavascriptInterface
    fun showBringAFriend() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.ShowBringAFriend)

    @JavascriptInterface
    fun shareCredit(credits: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.ShareCredit(credits))

    /**
     * resp is nullable, so a page reporting no response still reaches the callback, with null.
     */
    @JavascriptInterface
    fun voucher_redemption_result(resp: String?) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.VoucherRedemptionResult(resp))

    @JavascriptInterface
    fun copyText(event: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.CopyText(event))

    @JavascriptInterface
    fun track_event(eventName: String, data: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.TrackEvent(eventName, data)
        )

    @JavascriptInterface
    fun track_screen_view(screenName: String, data: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.TrackScreenView(
                screenName,
                data
            )
        )

    @JavascriptInterface
    fun openNativeBrowser(url: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.OpenNativeBrowser(
                url
            )
        )

    /**
     * All three values go into SetCredentials exactly as received; nothing here validates or
     * stores them.
     */
    @JavascriptInterface
    fun setCredentials(username: String, password: String, phone: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.SetCredentials(
                username,
                password,
                phone
            )
        )

    @JavascriptInterface
    fun prepare_otp_capture() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.PrepareOtpCapture
        )

    /**
     * This class sends nothing back to the page itself; the callback string is only carried in the
     * event for the handler to use.
     */
    @JavascriptInterface
    fun getPromocode(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.GetPromoCode(callback)
        )

    @JavascriptInterface
    fun requestFlashCallPermissions(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.RequestFlashCallPermissions(callback)
        )

    /**
     * The parameter order here (phone number, then reference, then callback) must match the order
     * in which the page passes its arguments, since JavaScript calls bind by position.
     */
    @JavascriptInterface
    fun startFlashCallVerification(phoneNumber: String, verificationReference: String, callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.StartFlashCallVerification(phoneNumber, verificationReference, callback)
        )

    @JavascriptInterface
    fun verifyUser(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.VerifyUser(callback)
        )

    @JavascriptInterface
    fun sendSupportEmail(emailAddress: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.SendSupportEmail(emailAddress)
        )

    @JavascriptInterface
    fun prompt_sign_in() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.PromptSignIn
        )

    /**
     * The JavaScript name getConsentMode maps onto the ConsentMode event, whose name differs from
     * the method's.
     */
    @JavascriptInterface
    fun getConsentMode(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.ConsentMode(callback)
        )

    @JavascriptInterface
    fun selectContact(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.SelectContact(callback)
        )

    @JavascriptInterface
    fun requestUserAccountAndToken(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.RequestUserAccountAndToken(callback)
        )

    @JavascriptInterface
    fun openIntercom() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.OpenIntercom
        )

    @JavascriptInterface
    fun openHomePage() =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.OpenHomePage
        )

    @JavascriptInterface
    fun getStoreCurrency(callback: String) =
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.GetStoreCurrency(callback)
        )
}
