/*
 * Holds RecyclerView rows built from the carnival message item layout's view binding.
 * onCreateViewHolder inflates that binding from the parent's context and wraps its root view in a
 * MessageViewHolder.
 */
package com.norvoza.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norvoza.databinding.ItemCarnivalMessageBinding

class CarnivalMessageAdapter(
    private val ctaButtonClickListener: CtaButtonClickListener
) : RecyclerView.Adapter<CarnivalMessageAdapter.MessageViewHolder>() {

    override fun getItemCount() = 0

    override fun onBindViewHolder(viewHolder: MessageViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemCarnivalMessageBinding.inflate(LayoutInflater.from(parent.context))
        return MessageViewHolder(binding)
    }

    /**
     * Callbacks for a message's call, contacts and push permission prompts and for its
     * call-to-action button, which passes the button's URL string.
     */
    interface CtaButtonClickListener {
        fun onAskCallPermissions()
        fun onAskContactsPermissions()
        fun onAskPushPermissions()
        fun onCtaButtonClicked(ctaUrl: String)
    }

    class MessageViewHolder(binding: ItemCarnivalMessageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
