package com.norvoza.syncAdapter.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.norvoza.syncAdapter.Authenticator

import timber.log.Timber

/**
 * A bound Service that instantiates the authenticator
 * when started.
 */
class AuthenticationService : Service() {
    private lateinit var mAuthenticator: Authenticator

    override fun onCreate() {
        super.onCreate()
        Timber.v("SyncAdapter Authentication service started")
        mAuthenticator = Authenticator(this)
    }

    /*
    * When the system binds to this Service to make the RPC call
    * return the authenticator's IBinder.
    */
    override fun onBind(intent: Intent): IBinder {
        Timber.v("Returning the AccountAuthenticator binder for intent $intent")
        // The field is set in onCreate, which the system runs before onBind, so the authenticator
        // exists by the time its binder is returned.
        return mAuthenticator.iBinder
    }
}
