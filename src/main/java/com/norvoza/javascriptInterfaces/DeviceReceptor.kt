/*
 * Gives JavaScript in a WebView page callbacks that drive native actions: logout through User,
 * closing and sharing through WebviewFragment, event tracking, and copying to the clipboard. Each
 * method passes its arguments straight to the fragment, user or tracker. The receptor keeps no
 * state beyond the three objects it was built with.
 */
package com.norvoza.javascriptInterfaces

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface

import com.norvoza.models.User
import com.norvoza.ui.WebviewFragment
import com.norvoza.util.EventTracker

import timber.log.Timber

class DeviceReceptor(private val activity: Activity, private val webviewFragment: WebviewFragment, private val user: User) {

    @JavascriptInterface
    fun logout() {
        user.logout(activity, false)
    }

    @JavascriptInterface
    fun back() {
        // back, close and closeButtonClicked all forward to the same fragment handler with true.
        webviewFragment.webViewBackPressed(true);
    }
    @JavascriptInterface
    fun close() {
        webviewFragment.webViewBackPressed(true);
    }
    @JavascriptInterface
    fun closeButtonClicked() {
        webviewFragment.webViewBackPressed(true);
    }
    @JavascriptInterface
    fun bringAFriend(friendCode:String?,friendCredit:String?,bringerCredit:String?) {
        webviewFragment.startBringAFriendShare(friendCode,bringerCredit);
    }

    @JavascriptInterface
    fun trigger(event:String)
    {
        Timber.d("Triggered %s", event)

        // Only phone_number_verified is tracked; any other name is just logged.
        when(event)
        {
            "phone_number_verified" -> EventTracker.instance().trackTelephoneNumberVerified()
            else -> {}
        }

    }
    @JavascriptInterface
    fun selectSharecreditContact() {
        webviewFragment.openContacts()
}    @JavascriptInterface
     fun showBringAFriend() {
        webviewFragment.openInviteFriend();

    }
    @JavascriptInterface
    fun shareCredit(credits:String?)
    {
        webviewFragment.shareCreditsInvite(credits);
    }
    @JavascriptInterface
    fun voucher_redemption_result(is_success: Boolean, is_first: Boolean, value:Double, currency:String?, provider:String?, code:String?)
    {
        Timber.d("AAAAA")

    }
    @JavascriptInterface
    fun voucher_redemption_result(resp:String?)
    {
        // The raw response string reaches the tracker unchanged.
        EventTracker.instance().trackRedeemedVoucher(resp);
    }
    @JavascriptInterface
    fun copyText(event:String)
    {
        // as? yields null when the service is not a ClipboardManager, and the copy below then does
        // nothing.
        val clipboard =activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // The text is placed under the label accountNumber, whatever the text is.
        val clip = ClipData.newPlainText("accountNumber", event)
        clipboard?.setPrimaryClip(clip)
    }


}
