/*
 * Shows one contact's details and lets the user call, favourite or pick a number to share credits
 * with. onCreate stores the Contact extra in the shared companion field, fills the header through
 * setData and observes the view model's number list. Each onResume builds a fresh
 * ContactNumberAdapter and asks the view model for that contact's numbers, which the observer then
 * submits to the adapter. Tapping a number stores it in currentPhoneNumber and starts a call from
 * the permission helper's callback. The share button finishes with RESULT_SHARE_CREDITS and the
 * chosen number in the "phone_number" extra.
 */
package com.norvoza.ui.contacts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norvoza.R
import com.norvoza.adapters.ContactNumberAdapter
import com.norvoza.contacts.ContactsManager
import com.norvoza.data.local.db.FavoritesDatabaseService
import com.norvoza.databinding.ActivityContactDetailBinding
import com.norvoza.extensions.utils.captureSilencedExceptions
import com.norvoza.extensions.view.callPermissions
import com.norvoza.extensions.view.requestCallPermissions
import com.norvoza.models.Contact
import com.norvoza.models.Favourite
import com.norvoza.models.NumberWithType
import com.norvoza.ui.call.InCallActivity
import com.norvoza.util.EventTracker
import com.norvoza.util.Preferences
import com.norvoza.util.Utils
import com.norvoza.viewmodels.ContactDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ContactDetailActivity : Hilt_ContactDetailActivity() {

    companion object {
        /**
         * Result code the caller gets when a number was picked for sharing credits; toolbar back
         * returns RESULT_OK instead, so the caller can tell the two apart.
         */
        const val RESULT_SHARE_CREDITS = 10
        /**
         * Kept in the companion object, so every instance of this activity shares it and it keeps
         * its value after the activity finishes; onCreate overwrites it whenever the intent is
         * non-null.
         */
        var mContact: Contact? = null
    }

    @Inject
    lateinit var mPreferences: Preferences

    @Inject
    lateinit var favoritesDatabaseService: FavoritesDatabaseService
    private lateinit var binding: ActivityContactDetailBinding
    private var phoneNumberAdapter: ContactNumberAdapter? = null
    /**
     * Last list delivered by the view model observer; the share-credits listener reads it, and it
     * stays null until the first emission.
     */
    private var numbers: List<NumberWithType>? = null
    private val viewModel by viewModels<ContactDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCallPermissions(this)
        }

        if (intent != null) {
            mContact = intent.getParcelableExtra<Contact>("CONTACT")
        }

        // finish() does not return from onCreate, so the setup below still runs; setData and
        // onResume each check mContact for null themselves.
        if (mContact == null) {
            finish()
        }
        initToolbar()
        initViews()
        setData()
        // An empty list hides the share-credits button; the safe call on the adapter covers an
        // emission that arrives before onResume has created it.
        viewModel.numbers.observe(this) { numbers ->
            binding.btnShareCredits.visibility =
                if (numbers.isEmpty()) View.GONE else View.VISIBLE
            this.numbers = numbers
            phoneNumberAdapter?.submitList(numbers)
        }
        EventTracker.instance()
            .trackScreen("MAIN", "viewed_contact_details_screen")
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume, so the callbacks capture the current contact; getContactNumbers
        // then refreshes the list, which reaches this adapter through the observer set in
        // onCreate.
        mContact?.let { contact ->
            phoneNumberAdapter = ContactNumberAdapter(
                favoritesDatabaseService,
                contact.name,
                { numberWithType ->
                    try {
                        // Stored in a field because the permission callback takes no argument;
                        // requestPermissions reads it when that callback runs.
                        currentPhoneNumber = numberWithType.phone
                        requestPermissions()
                    } catch (e: Exception) {
                        captureSilencedExceptions(e)
                    }
                },
                object : ContactNumberAdapter.FavListener {
                    override fun onAddToFavorites(number: NumberWithType) {
                        // Each add and remove runs in its own Main-dispatcher scope that is not
                        // tied to the activity lifecycle, so destroying the activity does not
                        // cancel the write.
                        CoroutineScope(Dispatchers.Main).launch {
                            // The contact id string fills both id fields, the first parsed with
                            // toInt(), and the username from Preferences tags the entry.
                            favoritesDatabaseService.addToFavorites(
                                Favourite(
                                    contact._id.toInt(),
                                    contact._id,
                                    number.phone,
                                    contact.name,
                                    number.type,
                                    mPreferences.username
                                )
                            )
                        }
                    }

                    override fun onRemoveFromFavorites(id: Int) {
                        CoroutineScope(Dispatchers.Main).launch {
                            favoritesDatabaseService.deleteFromFavorites(
                                id,
                                mPreferences.username!!
                            )
                        }
                    }
                }
            )
            viewModel.getContactNumbers(contact._id)
            binding.phoneNumberListview.adapter = phoneNumberAdapter
        }
    }

    private fun setData() {
        // Falls back to the first number when the name is empty, and returns without touching the
        // views when there is no contact.
        val display = mContact?.let { (it.name.ifEmpty { it.numbers[0].phone }) } ?: return
        binding.apply {
            // Example: "#Work" is displayed as "Work", but display[0] is still '#', so the star
            // row is shown instead of a letter.
            contactDetailName.text = display.replace("#", "")
            val firstContactLetter = display[0].uppercase()
            when {
                firstContactLetter.equals("#", true) -> {
                    stickyRowStar.visibility = View.VISIBLE
                    contactFirstLetter.visibility = View.GONE
                }
                else -> {
                    // A photo wins over the letter badge; with no photo the circle drawable is
                    // shown with the uppercased first character, such as "A" for "anna".
                    val photo = retrieveContactPhoto()
                    if (photo != null) {
                        contactFirstLetter.visibility = View.GONE
                        stickyRowStar.visibility = View.GONE
                        contactThumbnail.setImageBitmap(photo)
                    } else {
                        stickyRowStar.visibility = View.GONE
                        contactFirstLetter.visibility = View.VISIBLE
                        contactThumbnail.setImageResource(R.drawable.circle_icon)
                        contactFirstLetter.text = firstContactLetter
                    }
                }
            }
        }
    }

    private fun retrieveContactPhoto(): Bitmap? {
        var photo: Bitmap? = null
        // Without READ_CONTACTS the thumbnail is never queried and null is returned, which makes
        // setData fall back to the letter badge.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                mContact?.let { contact ->
                    contact._id?.let { id ->
                        Utils.getThumbnailStream(contentResolver, id)?.let {
                            // decodeStream returns null for data it cannot decode, which also
                            // leads to the letter badge.
                            photo = BitmapFactory.decodeStream(it)
                            it.close()
                        }
                    }
                }
            } catch (e: IOException) {
                captureSilencedExceptions(e)
            }
        }
        // Logged at error level on every call, whether a photo was found or not.
        Timber.e("Photo is null here ${photo == null}")
        return photo
    }

    // Hands the chosen number back to the caller so credits can be shared with it
    private val onShareCreditsClicked =
        View.OnClickListener {
            numbers?.let { numbers ->
                when (numbers.size) {
                    1 -> {
                        setResult(
                            RESULT_SHARE_CREDITS,
                            Intent().apply {
                                putExtra("phone_number", numbers[0].phone)
                            }
                        )
                        finish()
                    }
                    0 -> return@OnClickListener
                    else -> {
                        val list =
                            Array(size = numbers.size) { index -> "" }
                        // Each row reads "type: number", with one ContactsManager lookup per row
                        // for this contact and number.
                        numbers.forEachIndexed { index, contactPhoneNumber ->
                            list[index] =
                                "${getPhoneType(
                                    mContact!!._id,
                                    contactPhoneNumber.phone
                                )}: ${contactPhoneNumber.phone}"
                        }

                        AlertDialog.Builder(this@ContactDetailActivity).apply {
                            val title = TextView(this@ContactDetailActivity)
                            title.setPadding(50, 50, 50, 0)
                            title.setTypeface(null, Typeface.BOLD)
                            title.textSize = 18f
                            title.setTextColor(ContextCompat.getColor(this@ContactDetailActivity, R.color.black))
                            title.text = getString(R.string.share_credit_actionsheet_message)
                            setCustomTitle(title)
                            // which is the tapped row index, and the rows were built in the same
                            // order as numbers, so numbers[which] is the number shown.
                            setItems(list) { _, which ->
                                setResult(
                                    RESULT_SHARE_CREDITS,
                                    Intent().apply {
                                        putExtra("phone_number", numbers[which].phone)
                                    }
                                )
                                finish()
                            }
                        }.show()
                    }
                }
            }
        }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.visibility = View.VISIBLE
        // The default action bar title is turned off above, so this TextView carries the title.
        tvTitle.text = getString(R.string.tab_item_contacts)
        // Up navigation returns RESULT_OK with no data, unlike the share flow.
        toolbar.setNavigationOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initViews() {
        // onShareCreditsClicked is a property set up at construction, so it already exists when
        // onCreate calls this.
        binding.btnShareCredits.setOnClickListener(onShareCreditsClicked)
    }

    /**
     * Holds the tapped number between the tap and the call; it is null until the first tap.
     */
    private var currentPhoneNumber: String? = null

    /**
     * On API 23 and up, the three permissions go to callPermissions along with a callback that
     * starts the call; older versions grant permissions at install time and call straight away.
     */
    private fun requestPermissions() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                callPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE
                    )
                ) {
                    startCall(currentPhoneNumber)
                }
            }
            else -> startCall(currentPhoneNumber)
        }
    }

    private fun startCall(phoneNumber: String?) {
        // The number is passed unchanged to InCallActivity.getIntent, and a fade replaces the
        // default transition.
        startActivity(InCallActivity.getIntent(this, phoneNumber))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun getPhoneType(contactId: String, phoneNumber: String): String {
        return ContactsManager.getContactPhoneType(this, contactId, phoneNumber)
    }
}
