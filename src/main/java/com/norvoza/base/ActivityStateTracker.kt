/*
 * Keeps a process-wide set of activity names that callers add and remove; because it is a set, two
 * instances sharing a name count only once.
 */
package com.norvoza.base

object ActivityStateTracker {
    private val activeActivities = mutableSetOf<String>()

    fun addActivity(activityName: String) {
        activeActivities.add(activityName)
    }

    fun removeActivity(activityName: String) {
        activeActivities.remove(activityName)
    }

    fun isActivityActive(activityName: String): Boolean {
        return activityName in activeActivities
    }
}
