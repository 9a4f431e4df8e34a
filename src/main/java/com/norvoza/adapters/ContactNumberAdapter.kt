/*
 * Shows a contact's phone numbers as rows with the number, its type and a favorite star, handing
 * list diffing to ListAdapter through NumberDiffUtil. Each bind sets mPreferences, then asks
 * getDbIdIfAny for the number's favorites id, where -1 means not a favorite, and picks the star
 * icon from that. A star tap reads the id again, flips the icon and passes the add or remove to
 * the FavListener host, then reads the id once more. getDbIdIfAny needs mPreferences set and a
 * non-null username, because it applies !! to it.
 */
package com.norvoza.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norvoza.R
import com.norvoza.contacts.ContactsManager
import com.norvoza.data.local.db.FavoritesDatabaseService
import com.norvoza.databinding.ContactDetailListItemBinding
import com.norvoza.models.NumberWithType
import com.norvoza.util.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ContactNumberAdapter(
    private val favoritesDatabaseService: FavoritesDatabaseService,
    private val name: String,
    private val onClick: (NumberWithType) -> Unit,
    private val listener: FavListener
) : ListAdapter<NumberWithType, ContactNumberAdapter.ViewHolder>(NumberDiffUtil) {
    /**
     * Adapter-wide, not per row, so it holds the result of whichever row was last bound or tapped;
     * -1 means no favorite was found.
     */
    private var dbId = -1
    /**
     * Assigned on every bind; reading it before any row is bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPreferences: Preferences

    /**
     * Rows are matched by phone string alone, so the same number with a new type is treated as the
     * same row with changed contents.
     */
    object NumberDiffUtil : DiffUtil.ItemCallback<NumberWithType>() {
        override fun areItemsTheSame(oldItem: NumberWithType, newItem: NumberWithType): Boolean {
            return oldItem.phone == newItem.phone
        }

        override fun areContentsTheSame(oldItem: NumberWithType, newItem: NumberWithType): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ContactDetailListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ContactDetailListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(value: NumberWithType) {
            mPreferences = Preferences(binding.root.context)
            binding.root.setOnClickListener { onClick(value) }
            binding.contactNumber.text = value.phone
            binding.contactNumberType.text = value.type
            dbId = getDbIdIfAny(binding.root.context, name, value.phone)
            Timber.e("Number: ${value.phone} with db ID: $dbId")
            if (dbId == -1) {
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_star_unselected)
            } else {
                binding.ivFavorite.setImageResource(R.drawable.ic_favorite_star_selected)
            }

            binding.ivFavorite.setOnClickListener {
                // Read again at tap time, because dbId may have been overwritten by another row's
                // bind since this row was drawn.
                dbId = getDbIdIfAny(binding.root.context, name, value.phone)

                if (dbId == -1) {
                    binding.ivFavorite.setImageResource(R.drawable.ic_favorite_star_selected)
                    binding.ivFavorite.tag = "fav"
                    // The adapter does not write to the database itself; the host does the insert.
                    listener.onAddToFavorites(value)
                    // Whether this read sees the new favorite depends on the listener's write
                    // having finished before it.
                    dbId = getDbIdIfAny(binding.root.context, name, value.phone)
                } else {
                    binding.ivFavorite.setImageResource(R.drawable.ic_favorite_star_unselected)
                    binding.ivFavorite.tag = "unfav"
                    // Passes the id found at tap time to the host, which does the delete.
                    listener.onRemoveFromFavorites(dbId)
                    dbId = getDbIdIfAny(binding.root.context, name, value.phone)
                }
                Timber.e("Number: ${value.phone} with db ID: $dbId")
            }
        }
    }

    /**
     * Runs the query on Dispatchers.IO and blocks the calling thread in runBlocking until the job
     * joins, so the returned value is final. For example, a database result of 7 returns 7, while
     * 0 is mapped to -1. The context and name parameters are not read.
     */
    private fun getDbIdIfAny(context: Context, name: String, number: String): Int {
        var value = -1
        val job = CoroutineScope(Dispatchers.IO).launch {
            value = favoritesDatabaseService.getFavoriteFromDb(number, mPreferences.username!!)
            if (value == 0) {
                // A result of 0 is treated as "not a favorite"
                value = -1
            }
        }
        runBlocking {
            job.join()
        }
        return value
    }

    private fun getPhoneType(context: Context, contactId: String, phoneNumber: String): String {
        return ContactsManager.getContactPhoneType(context, contactId, phoneNumber)
    }

    /**
     * Implemented by the host, which performs the actual favorite add and remove.
     */
    interface FavListener {
        fun onAddToFavorites(number: NumberWithType)
        fun onRemoveFromFavorites(id: Int)
    }

}
