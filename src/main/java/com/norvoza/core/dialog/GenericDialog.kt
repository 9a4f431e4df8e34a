/*
 * Shows a title, a description and up to two buttons from an inflated layout inside an
 * AlertDialog. The companion's create stores everything in private fields. onCreateDialog later
 * reads those fields to fill the views and wire the clicks. onStart then sizes the window to its
 * content over a transparent background. Each button hands the dialog itself to its Action, so the
 * caller can dismiss it.
 */
package com.norvoza.core.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.norvoza.databinding.InvalidPhoneNumberDialogBinding

class GenericDialog : DialogFragment() {

    private var title = ""
    private var description = ""
    private var isDialogCancelable: Boolean = true
    /**
     * Action.Empty is a marker: a negative action left as Empty hides its button.
     */
    private var positiveAction: Action = Action.Empty
    private var negativeAction: Action = Action.Empty

    override fun onStart() {
        super.onStart()
        // The window only exists once onCreateDialog has built the dialog. Wrap-content size and a
        // transparent background let the inflated layout draw its own shape.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = InvalidPhoneNumberDialogBinding.inflate(requireActivity().layoutInflater)

        binding.apply {
            tvDialogTitle.text = title
            tvDialogDescription.text = description

            // Data class equality compares both text and listener. So Action("") with a new lambda
            // is not Empty, and the button stays visible with blank text.
            if (negativeAction == Action.Empty) {
                binding.btnNegativeAction.visibility = View.GONE
            } else {
                binding.btnNegativeAction.text = negativeAction.text
                binding.btnNegativeAction.setOnClickListener {
                    negativeAction.onClickListener(this@GenericDialog)
                }
            }

            // The positive button is always shown, even when its action is Empty: blank text and a
            // no-op click.
            btnPositiveAction.apply {
                text = positiveAction.text
                setOnClickListener {
                    positiveAction.onClickListener(this@GenericDialog)
                }
            }
        }

        // Sets the fragment's flag as well as the builder's, so back presses and outside taps
        // follow the same rule.
        isCancelable = isDialogCancelable

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .setCancelable(isDialogCancelable)
            .create()
    }

    companion object {

        /**
         * The values are only read in onCreateDialog, so they must be set here before the fragment
         * is shown.
         */
        fun create(
            title: String = "",
            description: String = "",
            isDialogCancelable: Boolean = true,
            positiveAction: Action = Action.Empty,
            negativeAction: Action = Action.Empty
        ) = GenericDialog().apply {
            this.title = title
            this.description = description
            this.isDialogCancelable = isDialogCancelable
            this.positiveAction = positiveAction
            this.negativeAction = negativeAction
        }
    }

    data class Action(
        val text: String,
        val onClickListener: (GenericDialog) -> Unit,
    ) {
        companion object {
            /**
             * The equality check in onCreateDialog depends on callers reusing this exact instance.
             */
            val Empty = Action("") {}
        }
    }
}
