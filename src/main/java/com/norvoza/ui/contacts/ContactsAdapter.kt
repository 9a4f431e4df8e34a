package com.norvoza.ui.contacts

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvoza.databinding.RowDetailsBinding
import com.norvoza.models.Contact
import java.util.Locale

/**
 * The adapter used to populate the data into the RecyclerView. It extends ListAdapter which is
 * optimised to use DiffUtil to handle diff in a background thread.

 * @param contactClickListener (required) a click listener for user choosing a contact
 */
class ContactsAdapter(
    private val contactClickListener: ContactClickListener
) : ListAdapter<Contact, ContactsAdapter.ContactsViewHolder>(ContactDiffUtil) {
    interface ContactClickListener {
        fun onContactClicked(contact: Contact)
    }

    inner class ContactsViewHolder(var binding: RowDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(contact: Contact) {
            // Set on every bind because holders are recycled, so the click reports the contact
            // currently bound.
            binding.root.setOnClickListener {
                this@ContactsAdapter.contactClickListener.onContactClicked(contact)
            }
            //override the font style to bold if the name starts with '#' char
            val contactName = if (contact.name.isEmpty()) contact.numbers[0].phone else contact.name
            // Bold is decided on the unstripped value, while the text shown below has every '#'
            // removed.
            binding.contactName.typeface = if (contactName[0].toString().equals("#", ignoreCase = true)) {
                Typeface.DEFAULT_BOLD
            } else Typeface.DEFAULT
            binding.contactName.isSelected = true
            binding.contactName.text = contactName.replace("#", "")
        }
    }

    object ContactDiffUtil : DiffUtil.ItemCallback<Contact>() {
        override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean {
            // Rows match by _id; field equality then decides whether a matched row is rebound.
            return oldItem._id == newItem._id
        }

        override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = RowDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Returns the first character of the name, or of the first phone number when the name is
     * empty, uppercased with Locale.ROOT so the result does not depend on the device locale, e.g.
     * "anna" gives "A".
     */
    fun getTextFromAdapter(pos: Int): String {
        val contactName = if (getItem(pos).name.isEmpty()) getItem(pos).numbers[0].phone else getItem(pos).name
        return contactName[0].toString().uppercase(Locale.ROOT)
    }

}
