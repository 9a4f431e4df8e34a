/*
 * Lets a DialogFragment show itself by passing itself and the activity to the launcher.
 */
package com.norvoza.core.ex

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norvoza.core.dialog.DialogFragmentLauncher

fun DialogFragment.showDialog(launcher: DialogFragmentLauncher, activity: FragmentActivity) {
    launcher.show(this, activity)
}
