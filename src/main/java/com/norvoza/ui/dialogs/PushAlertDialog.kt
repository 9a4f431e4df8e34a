/*
 * Shows one piece of text as the dialog title, with an OK button that dismisses it. The text
 * reaches the fragment only through its arguments bundle, which newInstance fills.
 */
package com.norvoza.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class PushAlertDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity())
                .setTitle(arguments?.getString(DIALOG_TEXT))
                .setPositiveButton(android.R.string.ok) { _, _ ->

                    dismiss()
                }
                .create()


        return dialog
    }

    companion object {

        /**
         * Key of the text in each instance's arguments, which the system keeps when it recreates
         * the fragment.
         */
        private const val DIALOG_TEXT = "dialog_text"

        /**
         * Creates instances through this method rather than the constructor so the text is stored
         * in arguments. A null text gives a dialog with no title.
         */
        fun newInstance(text: String?): PushAlertDialog {

            val dialog = PushAlertDialog()

            dialog.arguments = Bundle().apply { putString(DIALOG_TEXT, text) }

            return dialog
        }
    }
}
