/*
 * Exposes native actions to JavaScript in a WebView, and each @JavascriptInterface method is
 * callable from the page by its exact name. The two Firebase verification methods go through
 * OnboardingJSBridgeHandler by method-name string, and the replies go back into the same WebView
 * through the callback registered in init. Every other method wraps its arguments in a
 * JavascriptInterfaceMethod value and passes it to JavascriptInterfaceCallback, which performs the
 * action. WebView calls these methods on its own background thread, not the main thread.
 */
package com.norvoza.javascriptInterfaces

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.norvoza.core.extensions.sendCallbackResult
import com.norvoza.shared.domain.jsBridge.OnboardingJSBridgeHandler

class AndroidOnboardingJSBridge(
    private val handler: OnboardingJSBridgeHandler,
    private val javascriptInterfaceCallback: JavascriptInterfaceCallback,
    private val webView: WebView
) {

    /**
     * Registering at construction sets up the reply route before the page can call anything. The
     * handler's method name and params are then forwarded unchanged to sendCallbackResult on this
     * WebView.
     */
    init {
        handler.registerCallMethodHandler { methodName, params ->
            webView.sendCallbackResult(methodName, params)
        }
    }

    /**
     * The string must match a name the handler recognises. The array order, phone number then
     * timeout, is the order the handler receives.
     */
    @JavascriptInterface
    fun startFirebaseVerification(phoneNumber: String, timeout: Int) {
        handler.callMethod("startFirebaseVerification", arrayOf(phoneNumber, timeout))
    }

    /**
     * Sends the user's code to the same handler that started verification, so it assumes
     * startFirebaseVerification ran first.
     */
    @JavascriptInterface
    fun submitFirebaseOtp(otp: String) {
        handler.callMethod("submitFirebaseOtp", arrayOf(otp))
    }

    /**
     * This and the other no-argument methods send a fixed JavascriptInterfaceMethod object, so the
     * owner tells them apart by type alone.
     */
    @JavascriptInterface
    fun logout() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Logout)
    }

    @JavascriptInterface
    fun back() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Back)
    }

    @JavascriptInterface
    fun close() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Close)
    }

    /**
     * Sends the same Close value as close(), so pages calling either name get identical behaviour.
     */
    @JavascriptInterface
    fun closeButtonClicked() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Close)
    }

    /**
     * friendCredit is nullable, so a JavaScript null or undefined passes through instead of
     * failing.
     */
    @JavascriptInterface
    fun bringAFriend(friendCode: String, friendCredit: String?, bringerCredit: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.BringAFriend(
                friendCode,
                friendCredit,
                bringerCredit
            )
        )
    }

    @JavascriptInterface
    fun trigger(event: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.Trigger(event))
    }

    @JavascriptInterface
    fun selectSharecreditContact() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.SelectShareCreditContact)
    }

    @JavascriptInterface
    fun showBringAFriend() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.ShowBringAFriend)
    }

    @JavascriptInterface
    fun shareCredit(credits: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.ShareCredit(credits))
    }

    /**
     * Snake-case names like this one are the exact names the page calls, so renaming one breaks
     * existing JavaScript.
     */
    @JavascriptInterface
    fun voucher_redemption_result(resp: String?) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.VoucherRedemptionResult(resp))
    }

    @JavascriptInterface
    fun copyText(event: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.CopyText(event))
    }

    /**
     * Both strings are forwarded raw, and any parsing of data is left to the callback owner.
     */
    @JavascriptInterface
    fun track_event(eventName: String, data: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.TrackEvent(
                eventName,
                data
            )
        )
    }

    @JavascriptInterface
    fun track_screen_view(screenName: String, data: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.TrackScreenView(
                screenName,
                data
            )
        )
    }

    @JavascriptInterface
    fun openNativeBrowser(url: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.OpenNativeBrowser(url))
    }

    /**
     * All three values are passed through unchanged in the order username, password, phone.
     */
    @JavascriptInterface
    fun setCredentials(username: String, password: String, phone: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.SetCredentials(
                username,
                password,
                phone
            )
        )
    }

    @JavascriptInterface
    fun prepare_otp_capture() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.PrepareOtpCapture)
    }

    /**
     * Methods that take callback forward it untouched, so the owner can use it to address its
     * reply to the page.
     */
    @JavascriptInterface
    fun getPromocode(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.GetPromoCode(callback))
    }

    @JavascriptInterface
    fun requestFlashCallPermissions(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.RequestFlashCallPermissions(
                callback
            )
        )
    }

    @JavascriptInterface
    fun startFlashCallVerification(phoneNumber: String, verificationReference: String, callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.StartFlashCallVerification(
                phoneNumber,
                verificationReference,
                callback
            )
        )
    }

    @JavascriptInterface
    fun verifyUser(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.VerifyUser(callback))
    }

    @JavascriptInterface
    fun sendSupportEmail(emailAddress: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.SendSupportEmail(emailAddress))
    }

    @JavascriptInterface
    fun prompt_sign_in() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.PromptSignIn)
    }

    @JavascriptInterface
    fun getConsentMode(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.ConsentMode(callback))
    }

    @JavascriptInterface
    fun selectContact(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.SelectContact(callback))
    }

    @JavascriptInterface
    fun requestUserAccountAndToken(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.RequestUserAccountAndToken(
                callback
            )
        )
    }

    @JavascriptInterface
    fun openIntercom() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.OpenIntercom)
    }

    @JavascriptInterface
    fun openHomePage() {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(JavascriptInterfaceMethod.OpenHomePage)
    }

    /**
     * Wraps the callback string in GetStoreCurrency, following the same pattern as the other
     * callback-taking methods.
     */
    @JavascriptInterface
    fun getStoreCurrency(callback: String) {
        javascriptInterfaceCallback.onJavascriptInterfaceTriggered(
            JavascriptInterfaceMethod.GetStoreCurrency(
                callback
            )
        )
    }
}
