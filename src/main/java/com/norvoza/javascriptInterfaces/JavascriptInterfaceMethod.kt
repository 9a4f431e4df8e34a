package com.norvoza.javascriptInterfaces

/**
 * Represents a webview JavaScript interface method and all of its required parameters.
 */
sealed class JavascriptInterfaceMethod {
    /**
     * The JSInterface trigger method is used to log analytics events.
     *
     * @param event
     *      Contains the event data.
     *
     * @see Trigger
     */
    data class Trigger(val event: String?) : JavascriptInterfaceMethod()

    /**
     * The JSInterface trackEvent method is used to log analytics events.
     *
     * @param eventName
     *      The name of the event.
     * @param data
     *      Optional extra data for the event.
     *
     * @see TrackEvent
     */
    data class TrackEvent(val eventName: String, val data: String?) : JavascriptInterfaceMethod()

    /**
     * The JSInterface trackScreenView method is used to log analytics screen views.
     *
     * @param screenName
     *      The name of the screen being tracked.
     * @param data
     *      Optional extra data for the screen view.
     *
     * @see TrackScreenView
     */
    data class TrackScreenView(val screenName: String, val data: String?) : JavascriptInterfaceMethod()

    /**
     * The JSInterface voucherRedemptionResult method is called with the result of a voucher redemption.
     *
     * @param params
     *      Contains the voucher redemption result data.
     *
     * @see VoucherRedemptionResult
     */
    data class VoucherRedemptionResult(val params: String?) : JavascriptInterfaceMethod()

    /**
     * Used to capture credentials from applicable websites - for example after registration.
     *
     * @param username
     *      The username of the user.
     * @param password
     *      The password of the user.
     * @param phone
     *      The phone number of the user.
     *
     * @see SetCredentials
     */
    data class SetCredentials(val username: String?, val password: String?, val phone: String?) : JavascriptInterfaceMethod()

    /**
     * Updates the user's privacy consent settings.
     *
     * @param callback
     *    A JSON string representing the user's consent preferences.
     *
     * @see ConsentMode
     */
    data class ConsentMode(val callback: String) : JavascriptInterfaceMethod()

    /**
     * Retrieves the user's account details and token to be used in the application.
     *
     * @param callback
     *    The callback function name to be invoked with the account and token details.
     *
     * @see RequestUserAccountAndToken
     */
    data class RequestUserAccountAndToken(val callback: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface selectContact method is called to return a callback to the WebView containing the phone number the user selected.
     *
     * @param callback
     *      The callback method of the JavaScript method performing the contact selection.
     *
     * @see SelectContact
     */
    data class SelectContact(val callback: String) : JavascriptInterfaceMethod()

    /**
     * Initiates a contact picker for allowing users to select a contact for sharing credit.
     *
     * @see SelectShareCreditContact
     */
    data object SelectShareCreditContact : JavascriptInterfaceMethod()

    /**
     * The requestFlashCallPermission method is called from JavaScript to request Flash Call permissions.
     *
     * @param callback
     *      The callback to trigger once the app has completed the request to the user for permissions.
     *
     * @see RequestFlashCallPermissions
     */
    data class RequestFlashCallPermissions(val callback: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface startFirebaseVerification method is called from JavaScript to initiate phone number verification.
     *
     * @param phoneNumber
     *      The phone number the user wants to verify.
     * @param timeout
     *      The length of time before the verification code expires.
     *
     * @see StartFirebaseVerification
     */
    data class StartFirebaseVerification(val phoneNumber: String, val timeout: Long) : JavascriptInterfaceMethod()

    /**
     * The JSInterface startFlashCallVerification method is called from JavaScript to initiate phone number verification
     * by an incoming call.
     *
     * @param phoneNumber
     *      The phone number the user wants to verify.
     * @param verificationReference
     *      The reference of the verification request.
     * @param callback
     *      The callback to trigger once the flash call verification has successfully started.
     *
     * @see StartFlashCallVerification
     */
    data class StartFlashCallVerification(val phoneNumber: String, val verificationReference: String, val callback: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface submitFirebaseOtp method is called from JavaScript to process Firebase OTP.
     */
    data class SubmitFirebaseOtp(val otp: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface prepareOTPCapture method is called from JavaScript once the OTP UI has loaded.
     */
    data object PrepareOtpCapture : JavascriptInterfaceMethod()

    /**
     * The JSInterface getStoreCurrency method is called to get the currency of the store.
     *
     * @param callback
     *      The method to trigger once the app has returned the currency to JavaScript.
     */
    data class GetStoreCurrency(val callback: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface getPromocode method is called to get any available promocode from the user's store.
     *
     * @param callback
     *      The method to trigger once the app has returned the promocode to JavaScript.
     */
    data class GetPromoCode(val callback: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface openNativeBrowser method is called to open a link with the device's browser.
     *
     * @param url
     *      The web address the user wants to go to.
     */
    data class OpenNativeBrowser(val url: String) : JavascriptInterfaceMethod()

    /**
     * The sendSupportEmail method is called to open the device's email client with the support address.
     *
     * @param emailAddress
     *      The email address to send the request to.
     */
    data class SendSupportEmail(val emailAddress: String) : JavascriptInterfaceMethod()

    /**
     * Copies the supplied text to the clipboard.
     *
     * @param event
     *      The copy request data.
     */
    data class CopyText(val event: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface verifyUser method is called from JavaScript when it needs to verify a user's phone number as being
     * genuine.
     */
    data class VerifyUser(val callback: String) : JavascriptInterfaceMethod()

    /**
     * The JSInterface shareCredit method is called from JavaScript when it needs to share credit with another user.
     * @param credits
     *      The number of credits the user wants to share.
     */
    data class ShareCredit(val credits: String?) : JavascriptInterfaceMethod()

    /**
     * The JSInterface back method is called from JavaScript when it needs to navigate back.
     */
    data object Back : JavascriptInterfaceMethod()

    /**
     * The JSInterface onCloseTapped method is called from JavaScript when it needs to close the WebView.
     */
    data object Close : JavascriptInterfaceMethod()

    /**
     * The JSInterface openHomePage method is called from JavaScript when it needs to go back to the home page of the
     * WebView.
     */
    data object OpenHomePage : JavascriptInterfaceMethod()

    /**
     * The JSInterface openIntercom method is called from JavaScript when it needs to open the message navigation.
     */
    data object OpenIntercom : JavascriptInterfaceMethod()

    /**
     * The JSInterface logout method is called from JavaScript when it needs to logout from the application.
     */
    data object Logout : JavascriptInterfaceMethod()

    /**
     * Initiates the "Bring a Friend" functionality for users to share a friend code with a contact.
     *
     * @param friendCode
     *      The friend code of the user who initiated the bring a friend request.
     * @param friendCredit
     *      The amount of credits the friend will receive upon successful registration using the friend code.
     * @param bringerCredit
     *      The credits the user will receive upon the friend's successful registration using their friend code.
     *
     * @see BringAFriend
     */
    data class BringAFriend(val friendCode: String?, val friendCredit: String?, val bringerCredit: String?) : JavascriptInterfaceMethod()

    /**
     * Shows the "Bring a Friend" dialog.
     *
     * @see ShowBringAFriend
     */
    data object ShowBringAFriend : JavascriptInterfaceMethod()

    /**
     * Prompts the user to create an account or sign in to their existing account in order to continue.
     */
    data object PromptSignIn : JavascriptInterfaceMethod()
}
