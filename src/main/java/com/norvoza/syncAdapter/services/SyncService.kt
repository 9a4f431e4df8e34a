package com.norvoza.syncAdapter.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.norvoza.syncAdapter.adapters.SyncAdapter

/**
 * The bound Service through which the system runs the contacts SyncAdapter. One adapter serves
 * every bind.
 */
class SyncService : Service() {

    override fun onCreate() {
        super.onCreate()
        synchronized(lock) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder = syncAdapter!!.syncAdapterBinder

    companion object {
        private val lock = Any()
        private var syncAdapter: SyncAdapter? = null
    }
}
