/*
 * Records which of the app's own activities was resumed most recently and which one came before
 * it, and keeps AppState.isAppRunning in step with resume and destroy events. The manifest's
 * activity list is read once at construction. The callbacks act only after something registers the
 * object returned by getLifecycleCallbacks with the Application.
 */
package com.norvoza.manager.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.norvoza.core.utils.LogUtils
import com.norvoza.domain.manager.ActivityLifecycleManager
import javax.inject.Inject

class ActivityLifecycleManagerImpl @Inject constructor(
    private val context: Context
) : ActivityLifecycleManager {

    private var currentActivityName: String? = null
    private var previousActivityName: String? = null
    /**
     * This list is filled by init, which runs after this initializer because it is declared later;
     * moving init above this line would touch an uninitialized list.
     */
    private val internalActivityNames: MutableList<String> = mutableListOf()
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {
            AppState.isAppRunning = true

            // Only app activities shift the pair. Resuming A then B gives previous A and current
            // B. A library activity resumed next leaves both unchanged, and resuming B again gives
            // previous B.
            val thisActivityName = activity.javaClass.name
            if (isInternalActivity(thisActivityName)) {
                previousActivityName = currentActivityName
                currentActivityName = thisActivityName
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            AppState.isAppRunning = false
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }

    init {
        getAppActivities()
    }

    private fun isInternalActivity(activityName: String): Boolean {
        return internalActivityNames.contains(activityName)
    }

    // Collects the names of the app's own activities declared in the manifest
    private fun getAppActivities() {
        val packageManager: PackageManager = context.packageManager
        val packageName: String = context.packageName
        try {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_ACTIVITIES
            ).activities?.forEach {
                // This is a substring match on the class name, so any activity under that prefix
                // counts. A NameNotFoundException leaves the list empty, and then no resume is
                // ever recorded.
                if (it.name.contains("com.norvoza")) {
                    internalActivityNames.add(it.name)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            LogUtils.captureSilencedExceptions(e)
        }
    }

    override fun getLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
        return lifecycleCallbacks
    }

    /**
     * Returns an empty string until an internal activity has been resumed at least twice.
     */
    override fun getPreviousActivityName(): String {
        return previousActivityName ?: ""
    }
}
