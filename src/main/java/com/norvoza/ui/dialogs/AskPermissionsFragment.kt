/*
 * Supplies the rationale dialog that the permissions library shows when a permission request needs
 * an explanation. It picks one of two layouts based on isAnyAllowablePermission. If that returns
 * true, OK calls cancelRequest on the library's messenger. Otherwise OK opens the system settings
 * page for this app. Cancel dismisses the dialog in both cases.
 */
package com.norvoza.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.github.jksiezni.permissive.RationaleDialogFragment
import com.norvoza.R

class AskPermissionsFragment : RationaleDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(getString(R.string.error))

        // A null result is treated the same as false, which leads to the settings branch.
        if (isAnyAllowablePermission() == true) {
            builder.setMessage(getString(R.string.permission_rationale_01))
            builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
                permissiveMessenger?.cancelRequest()
            }
            builder.setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                dismiss()
            }
        } else {
            builder.setMessage(getString(R.string.permission_rationale_02))
            builder.setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                dismiss()
            }
            builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The "package:<name>" URI selects this app's details screen. If the fragment has
                // no activity, the startActivity call is skipped.
                intent.data = Uri.fromParts("package", activity?.packageName, null)
                activity?.startActivity(intent)
            }
        }

        return builder.create()
    }
}
