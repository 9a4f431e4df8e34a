package com.norvoza.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class PushAlertDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity())
                .setTitle(dialogText)
                .setPositiveButton(android.R.string.ok) { _, _ ->

                    dismiss()
                }
                .create()


        return dialog
    }

    companion object {

        /**
         * Shared by all instances, so onCreateDialog shows the text from the latest newInstance
         * call rather than one kept per fragment.
         */
        private var dialogText: String? = null

        fun newInstance(text: String?): PushAlertDialog {

            val dialog = PushAlertDialog()

            dialogText = text

            return dialog
        }
    }
}
