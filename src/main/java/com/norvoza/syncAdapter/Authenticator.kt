package com.norvoza.syncAdapter

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

/**
 * Authenticator of the app's contacts-sync account. The account is added directly by the app
 * (addAppAccount) and has no password or auth tokens, so every request is answered with nothing.
 */
class Authenticator(context: Context) : AbstractAccountAuthenticator(context) {

    companion object {
        /**
         * Removes the app's account (added by addAppAccount) and with it the raw contacts it
         * synced; called on logout.
         */
        fun removeAccount(context: Context) {
            val accountManager = AccountManager.get(context)
            accountManager.getAccountsByType(ACCOUNT_TYPE).forEach {
                accountManager.removeAccountExplicitly(it)
            }
        }

        private const val ACCOUNT_TYPE = "com.norvoza"
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle? = null
}
