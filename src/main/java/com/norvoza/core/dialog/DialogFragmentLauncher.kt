package com.norvoza.core.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject

/**
 * Shows a dialog fragment on an activity, unless the activity is going away or has saved its
 * state (when a fragment transaction would throw).
 */
class DialogFragmentLauncher @Inject constructor() {

    fun show(dialogFragment: DialogFragment, activity: FragmentActivity) {
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
        dialogFragment.show(activity.supportFragmentManager, dialogFragment::class.java.simpleName)
    }
}
