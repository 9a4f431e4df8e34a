/*
 * Shows call history rows in a RecyclerView through a ListAdapter, which uses HistoryDiffUtils to
 * decide which rows changed when a new list is submitted. Each ViewHolder.bind fills one row from
 * a History. It shows the contact name, looked up only when contacts may be read, or else the
 * number. It also shows the duration with an hours, minutes or seconds unit, the cost or a
 * progress bar while the cost is missing, and the call date. Rows without a cost pass their call
 * id to addToQueue during binding, so this can happen again each time that row is rebound. Tapping
 * a row passes its History to onItemClick.
 */
package com.norvoza.ui.call_history.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.github.jksiezni.permissive.Permissive
import com.norvoza.R
import com.norvoza.contacts.ContactsManager
import com.norvoza.databinding.HistoryListItemBinding
import com.norvoza.domain.localdb.iar.model.History
import com.norvoza.extensions.utils.captureSilencedExceptions
import timber.log.Timber
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CallHistoryAdapter(
    private val onItemClick: (History) -> Unit,
    private val addToQueue: (String) -> Unit
) : ListAdapter<History, CallHistoryAdapter.ViewHolder>(HistoryDiffUtils) {

    var sqliteDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    @Suppress("Detekt.Deprecated")
    var dateFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).apply {
        timeZone = TimeZone.getDefault()
    }

    /**
     * Row identity uses full History equality, while the content check looks only at _id and cost,
     * so changes in other fields alone do not mark a matched item as changed.
     */
    object HistoryDiffUtils : DiffUtil.ItemCallback<History>() {
        override fun areItemsTheSame(oldItem: History, newItem: History): Boolean {
            return oldItem == newItem
        }
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: History, newItem: History): Boolean {
            return oldItem._id == newItem._id && oldItem.cost == newItem.cost
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HistoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Returns the item at position in the current list; a position outside that list makes getItem
     * throw.
     */
    fun getHistoryObject(position: Int): History {
        return getItem(position)
    }

    inner class ViewHolder(private val binding: HistoryListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(history: History) {
            // Var Declaration
            var date: Date? = Date()
            val number = history.number
            val pattern = "dd-MM-yyyy  HH:mm"

            // Contact Name, only looked up when contacts may be read
            var contactName = ""
            if (Permissive.checkPermission(binding.historyTxtName.context, Manifest.permission.READ_CONTACTS)) {
                contactName = ContactsManager.getContactName(binding.historyTxtName.context, number)
            }
            // An empty lookup result also falls back to showing the number.
            val isContactName = !TextUtils.isEmpty(contactName)

            // Fill the Views
            binding.historyTxtName.text = if (isContactName) contactName else number
            binding.historyTxtName.setTextColor(
                ContextCompat.getColor(binding.historyTxtName.context, R.color.theme_color_darker)
            )

            // Duration
            val durationInSeconds = history.duration
            // The thresholds match formatDuration: 3600 s or more shows hours, 61 to 3599 s shows
            // minutes, and 60 s or less shows seconds. Exactly 60 seconds is therefore shown as 60
            // with the seconds unit.
            if (durationInSeconds >= 3600) {
                binding.historyTxtDuration.text = binding
                    .historyTxtDuration.context
                    .getString(
                        R.string.call_total_cost,
                        formatDuration(durationInSeconds),
                        binding
                        .historyTxtDuration.context
                        .getString(R.string.hours)
                    )
            } else if (durationInSeconds > 60) {
                binding.historyTxtDuration.text = binding
                    .historyTxtDuration.context
                    .getString(
                        R.string.call_total_cost,
                        formatDuration(durationInSeconds),
                        binding
                        .historyTxtDuration.context
                        .getString(R.string.minutes)
                    )
            } else {
                binding.historyTxtDuration.text = binding
                    .historyTxtDuration.context
                    .getString(
                        R.string.call_total_cost,
                        formatDuration(durationInSeconds),
                        binding
                        .historyTxtDuration.context
                        .getString(R.string.seconds)
                    )
            }
            val callIdRec = history.callId

            // Cost
            val costOfCall = history.cost
            // Cost - Check if not null
            if (costOfCall != null) {
                binding.historyTxtCost.visibility = View.VISIBLE
                binding.historyProgressBar.visibility = View.GONE

                // Finds the first and last characters above 0x20 to trim both ends. For "  1.20 ",
                // startIndex stops at 2 and endIndex at 5, giving "1.20". Once startFound is true,
                // only endIndex moves. An all-space or empty string leaves an empty result.
                var startIndex = 0
                var endIndex = costOfCall.length - 1
                var startFound = false

                while (startIndex <= endIndex) {
                    val startIsWhitespace = costOfCall[if (!startFound) startIndex else endIndex].code <= 0x20
                    if (!startFound) {
                        if (!startIsWhitespace) {
                            startFound = true
                        } else {
                            startIndex += 1
                        }
                        continue
                    }

                    val endIsWhitespace = costOfCall[endIndex] <= ' '
                    if (!endIsWhitespace) {
                        break
                    } else {
                        endIndex -= 1
                    }
                }
                val costOfCallTrimmed = costOfCall.subSequence(startIndex, endIndex + 1).toString()
                val costOfTrimmedLenght = costOfCallTrimmed.length

                // The trimmed length only decides visibility, and the view shows costOfCall as
                // received, surrounding spaces included. An empty or all-space cost hides the cost
                // view too, leaving neither cost nor progress bar.
                if (costOfTrimmedLenght > 0) {
                    binding.historyTxtCost.text = costOfCall
                } else {
                    binding.historyTxtCost.text = ""
                    binding.historyTxtCost.visibility = View.GONE
                }
            } else {
                // No cost yet: show the progress bar and queue the call id
                binding.historyProgressBar.visibility = View.VISIBLE
                binding.historyTxtCost.visibility = View.GONE
                // Without a call id there is nothing to queue, so the progress bar is hidden again
                // and the row shows neither a cost nor a progress bar.
                if (callIdRec != null) {
                    addToQueue(callIdRec)
                } else {
                    binding.historyProgressBar.visibility = View.GONE
                }
            }

            // If reading dateTime throws ParseException, it is reported and date keeps its initial
            // value, the current time.
            try {
                if (adapterPosition == 1) {
                    Timber.e("+++++ strDate:" + history.dateTime)
                }
                date = history.dateTime
            } catch (e: ParseException) {
                captureSilencedExceptions(e)
            }
            // Formats day-month-year, then two spaces, then hours and minutes, in the default
            // locale and time zone; a null date leaves the date view's text unchanged.
            val sdf = SimpleDateFormat(pattern, Locale.getDefault())
            if (date != null) {
                binding.historyTxtDate.text = sdf.format(date)
            }
            // Set on every bind so the listener captures this row's current History rather than
            // one from an earlier use of the recycled holder.
            binding.root.setOnClickListener {
                onItemClick(history)
            }
        }

        /**
         * For example, 3725 gives 01:02:05, 125 gives 02:05, and any value of 60 or less is the
         * plain number, such as 45.
         */
        private fun formatDuration(sec: Int): String {
            val hours = sec / 3600
            val minutes = sec % 3600 / 60
            val seconds = sec % 60

            return when {
                sec >= 3600 -> String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                sec > 60 -> String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                else -> sec.toString()
            }
        }
    }
}
