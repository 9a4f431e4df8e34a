/*
 * Contract that supplies a previous activity name and an Application.ActivityLifecycleCallbacks
 * instance.
 */
package com.norvoza.domain.manager

import android.app.Application

interface ActivityLifecycleManager {
    fun getPreviousActivityName(): String
    fun getLifecycleCallbacks(): Application.ActivityLifecycleCallbacks
}
