/*
 * Shows the device contacts in a searchable, indexed list and merges in the user's saved
 * favourites as entries whose names start with "#". Resuming the fragment or typing a query calls
 * askContactListPermission, which asks the view model to fetch contacts for searchTerm. The view
 * model's LiveData then drives loadContacts, which rebuilds the shared contacts list, sorts it and
 * feeds the adapter and the sticky index. Tapping a "#" entry leads to a call, or to a
 * call-or-share-credit dialog. Other entries open ContactDetailActivity. Every call path sets
 * currentPhoneNumber before requestPermissions, whose callback reads it.
 */
package com.norvoza.ui.contacts

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.jksiezni.permissive.Permissive
import com.norvoza.R
import com.norvoza.contacts.ContactsManager
import com.norvoza.data.local.db.FavoritesDatabaseService
import com.norvoza.databinding.FragmentContactListBinding
import com.norvoza.extensions.view.CallPermissionLifecycleObserver
import com.norvoza.models.Contact
import com.norvoza.models.Favourite
import com.norvoza.models.NumberWithType
import com.norvoza.ui.MainActivity
import com.norvoza.ui.call.InCallActivity
import com.norvoza.ui.dialogs.AskPermissionsFragment
import com.norvoza.util.EventTracker
import com.norvoza.util.Preferences
import com.norvoza.viewmodels.ContactViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class ContactsListFragment : Fragment() {
    companion object {
        /**
         * Request code passed to the activity's startActivityForResult, so the detail screen's
         * result is delivered to the activity rather than to this fragment.
         */
        private const val RESULT_ACTIVITY_CONTACT_DETAIL = 1
    }

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * IllegalStateException from checkNotNull.
     */
    private var _binding: FragmentContactListBinding? = null
    private val binding: FragmentContactListBinding
        get() = checkNotNull(_binding)

    private lateinit var contactsAdapter: ContactsAdapter
    /**
     * The single list instance handed to the adapter; loadContacts clears and refills it in place
     * on every emission.
     */
    private val contacts: MutableList<Contact> = ArrayList()
    private var searchTerm: String? = null
    /**
     * True only while the search box holds a non-empty query; while true, favourites are not
     * merged into the list.
     */
    private var searchQueryChanged = false
    private var showShareCreditsDialogForFavoriteContacts = false
    private lateinit var observer: CallPermissionLifecycleObserver
    /**
     * Read later by the permission callback, so it must be assigned before requestPermissions is
     * called.
     */
    private var currentPhoneNumber: String? = null

    @Inject
    lateinit var mPreferences: Preferences

    @Inject
    lateinit var favoritesDatabaseService: FavoritesDatabaseService

    private val viewModel by viewModels<ContactViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key is removed after reading so that a fragment recreated from the same
            // arguments bundle reads the default false.
            showShareCreditsDialogForFavoriteContacts = requireArguments().getBoolean("show_share_credit")
            requireArguments().remove("show_share_credit")
        }
        EventTracker.instance().trackScreen("MAIN", "viewed_contacts_screen")

        // Registers under the key "ContactListFragment" in the activity's result registry and is
        // tied to this fragment's lifecycle.
        observer = CallPermissionLifecycleObserver(
            requireActivity().activityResultRegistry,
            "ContactListFragment",
            requireActivity()
        )
        lifecycle.addObserver(observer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactListBinding.inflate(inflater, container, false)

        initLayout()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they stop before onDestroyView nulls the
        // binding.
        viewModel.contacts.observe(viewLifecycleOwner) { newData -> loadContacts(newData) }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        // LifecycleRegistry ignores an observer that is already registered, so this only re-adds
        // it if it was removed.
        lifecycle.addObserver(observer)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the list is refetched with the current searchTerm, for example
        // after returning from settings with the permission granted.
        askContactListPermission()
    }

    private fun initLayout() {
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        contactsAdapter = ContactsAdapter(contactClickListener)
        binding.recyclerView.adapter = contactsAdapter
        binding.recyclerView.setOnTouchListener(onViewTouched)
        binding.searchView.setBackgroundResource(0)
        binding.searchView.setOnQueryTextListener(onSearchQueryTextChanged)
        // The sticky index follows the RecyclerView's scrolling, and the fast scroller is then
        // linked to both the index and the list.
        binding.stickyIndexContainer.setOnScrollListener(binding.recyclerView)
        binding.stickyIndexContainer.subscribeForScrollListener(binding.fastScroller)
        binding.fastScroller.setRecyclerView(binding.recyclerView)
        binding.fastScroller.setStickyIndex(binding.stickyIndexContainer.stickyIndex)
    }

    private fun loadContacts(newData: List<Contact>) {
        contacts.clear()
        contacts.addAll(newData)
        binding.stickyIndexContainer.removeStar(searchQueryChanged)
        if (!searchQueryChanged) {
            // Synchronous read that blocks this main-thread LiveData callback until the database
            // query finishes.
            val favoriteList = getAllFavoritesList()
            favoriteList.forEach {
                var contact = Contact(
                    numbers = listOf(NumberWithType(it.number, getPhoneType(requireContext(), it.contactId, it.number)))
                )
                // Without READ_CONTACTS the favourite keeps Contact's default name and only its
                // number and contactId are filled in.
                if (Permissive.checkPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
                    // When two or more favourites share this contactId, the phone type is appended
                    // to tell them apart, for example "#Ana (<type>)". Otherwise the entry is just
                    // "#Ana". The name falls back to the stored number when the lookup returns
                    // null or an empty string.
                    if (checkAlreadyData(favoriteList, it.contactId)) {
                        contact = contact.copy(
                            name = "#" + (ContactsManager.getContactName(requireContext(), it.number) ?: ""
                                    ).ifEmpty { it.number } + " (" + contact.numbers[0].type + ")"
                        )
                    } else {
                        contact = contact.copy(
                            name = "#" + (ContactsManager.getContactName(requireContext(), it.number) ?: ""
                                    ).ifEmpty { it.number }
                        )
                    }
                }
                contact = contact.copy(contactId = it.contactId)
                contacts.add(contact)
            }
        }
        // Orders by Contact's natural ordering, so where the "#" favourites land depends on that
        // comparison.
        contacts.sort()
        contactsAdapter.submitList(contacts)

        if (contacts.isEmpty()) {
            binding.stickyIndexContainer.visibility = View.GONE
            binding.fastScroller.visibility = View.GONE
        } else {
            // One index character per row, in the same order as the sorted contacts list.
            binding.stickyIndexContainer.setDataSet(getIndexList(contacts))
            binding.stickyIndexContainer.visibility = View.VISIBLE
            binding.fastScroller.visibility = View.VISIBLE
        }

        // Forces a full rebind, since the list that was resubmitted is the same instance mutated
        // in place.
        contactsAdapter.notifyDataSetChanged()
    }

    /**
     * Counts favourites whose contactId matches case-insensitively, skipping null ids. The
     * favourite being built counts itself, so 2 means at least one other favourite shares the
     * contact.
     */
    private fun checkAlreadyData(favoriteList: MutableList<Favourite>, contactId: String): Boolean {
        var count = 0
        for (e in favoriteList) {
            if (e.contactId != null && e.contactId.equals(contactId, true))
                count++
        }
        return count >= 2
    }

    private val contactClickListener = object : ContactsAdapter.ContactClickListener {
        override fun onContactClicked(contact: Contact) {
            // The first character of the name, or of the first number when the name is empty,
            // picks the branch. "#" marks a favourite entry.
            val contactNameForIndex = contact.name.ifEmpty { contact.numbers[0].phone }
            val indexTitle = contactNameForIndex[0]
            if (indexTitle.toString().equals("#", true) && contact.numbers.isNotEmpty()) {
                // favourite entry (name prefixed with '#')
                if (showShareCreditsDialogForFavoriteContacts) {
                    // substring(1) drops the leading "#" from the label. Item 0 starts a call and
                    // item 1 opens the share-credit screen for the first number.
                    val menuDisplayOptions = arrayOf<CharSequence>("", "")
                    if (contact.name.isNotEmpty()) {
                        menuDisplayOptions[0] =
                            "${getString(R.string.favorite_share_credit_call_action)} ${contact.name.substring(1)}"
                        menuDisplayOptions[1] =
                            "${getString(R.string.favorite_share_credit_share_action)} ${contact.name.substring(1)}"
                    } else {
                        menuDisplayOptions[0] =
                            "${getString(R.string.favorite_share_credit_call_action)} ${contact.numbers[0].phone}"
                        menuDisplayOptions[1] =
                            "${getString(R.string.favorite_share_credit_share_action)} ${contact.numbers[0].phone}"
                    }

                    val title = TextView(requireContext()).apply {
                        setPadding(50, 50, 50, 0)
                        setTypeface(null, Typeface.BOLD)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                        text = getString(R.string.favorite_share_credit_action_sheet_message)
                    }

                    val builder = AlertDialog.Builder(requireContext()).apply {
                        setCustomTitle(title)
                        setItems(menuDisplayOptions) { dialog: DialogInterface?, item: Int ->
                            when (item) {
                                0 -> {
                                    currentPhoneNumber = contact.numbers[0].phone
                                    requestPermissions()
                                }

                                1 -> {
                                    (requireActivity() as MainActivity).loadShareCreditFragment(
                                        contact.numbers[0].phone
                                    )
                                }
                            }
                        }
                    }
                    builder.show()
                } else {
                    currentPhoneNumber = contact.numbers[0].phone
                    requestPermissions()
                }
            } else {
                // Non-favourite rows open the detail screen with the whole Contact passed as the
                // "CONTACT" extra.
                val intent = Intent(activity, ContactDetailActivity::class.java)
                intent.putExtra("CONTACT", contact)
                requireActivity().startActivityForResult(intent, RESULT_ACTIVITY_CONTACT_DETAIL)
            }
        }
    }

    /**
     * Builds the sticky-index letters from each row's first character, upper-cased, for example
     * "bob" gives 'B' and "#Ana" gives '#'. A nameless contact uses its first non-empty number,
     * and first throws NoSuchElementException if none exists.
     */
    private fun getIndexList(list: List<Contact>): CharArray {
        val charArray = CharArray(list.size)
        list.forEachIndexed { index, contact ->
            val contactName = contact.name.ifEmpty { contact.numbers.first { it.phone.isNotEmpty() }.phone }
            val indexChar = contactName[0]
            charArray[index] = Character.toUpperCase(indexChar)
        }
        return charArray
    }

    /**
     * Hides the soft keyboard on any touch of the list. It returns false so the RecyclerView still
     * receives the event and scrolls normally.
     */
    private val onViewTouched = View.OnTouchListener { view, _ ->
        view.performClick()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        false
    }

    private val onSearchQueryTextChanged = object : SearchView.OnQueryTextListener {
        // Returning false leaves submit handling to SearchView's default behaviour; results
        // already update on each change.
        override fun onQueryTextSubmit(s: String): Boolean {
            return false
        }

        override fun onQueryTextChange(s: String): Boolean {
            // An empty query is stored as null, so fetchContacts receives null rather than "".
            searchTerm = if (TextUtils.isEmpty(s)) {
                null
            } else {
                s
            }
            searchQueryChanged = !searchTerm.isNullOrEmpty()
            // Each keystroke triggers a fresh fetch for the new term.
            askContactListPermission()
            return false
        }
    }

    private fun startCall(number: String?) {
        startActivity(InCallActivity.getIntent(requireActivity(), number))
    }

    private fun requestPermissions() {
        // Does nothing when the fragment isn't visible, for example if a dialog choice arrives
        // after the fragment was hidden.
        if (!isVisible)
            return
        // Before API 23 these permissions are granted at install time, so the call starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             // Microphone, contacts and phone-state permissions are requested together. The
             // callback reads currentPhoneNumber when it runs, not when the request is made.
             observer.callPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)) {
                 startCall(currentPhoneNumber)
             }
        } else {
            startCall(currentPhoneNumber)
        }
    }

    private fun askContactListPermission() {
        if (!isVisible)
            return

        // Without READ_CONTACTS a request is made with a rationale dialog. The permission state is
        // tracked either way, but contacts are fetched only if nothing was refused.
        if (!Permissive.checkPermission(requireActivity(), Manifest.permission.READ_CONTACTS)) {
            Permissive.Request(Manifest.permission.READ_CONTACTS)
                .withRationale(AskPermissionsFragment())
                .whenPermissionsResultReceived { granted: Array<String>?, refused: Array<String> ->
                    if (refused.isNotEmpty()) {
                        EventTracker.instance().trackPermissionsState()
                    } else {
                        EventTracker.instance().trackPermissionsState()
                        viewModel.fetchContacts(searchTerm)
                    }
                }
                .execute(requireActivity())
        } else {
            viewModel.fetchContacts(searchTerm)
        }
    }

    // Loads the favourites on the IO dispatcher and blocks until they are read.
    private fun getAllFavoritesList(): MutableList<Favourite> {
        val favouriteList: MutableList<Favourite> = ArrayList()

        // Runs on a standalone IO scope that is not tied to the fragment. The list is complete
        // only after the join below returns.
        val job1 = CoroutineScope(Dispatchers.IO).launch {
            // username!! throws NullPointerException when no username is stored in preferences.
            for (f in favoritesDatabaseService.getAllFavorites(mPreferences.username!!)) {
                favouriteList.add(
                    Favourite(
                        f.id,
                        f.contactId,
                        f.number,
                        f.contactName,
                        f.numberType,
                        mPreferences.username!!
                    )
                )
            }
        }

        runBlocking {
            job1.join()
        }
        return favouriteList
    }

    /**
     * Delegates to ContactsManager to find the type label for this number of the given contact,
     * which loadContacts uses in the favourite's display name.
     */
    private fun getPhoneType(context: Context, contactId: String, phoneNumber: String): String? {
        return ContactsManager.getContactPhoneType(context, contactId, phoneNumber)
    }
}
