package app.contacts.ui

import android.Manifest.permission.READ_CONTACTS
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import app.ads.ContactStateViewModel
import app.ads.DialogUtils
import app.calllog.ContactAdapter
import app.calllog.ContactAdapter.ContactActionListener
import app.viewmodel.CallLogViewModel
import app.viewmodel.ContactViewModel
import com.jaldator.apps.whatcaller.dialer.R
import com.jaldator.apps.whatcaller.dialer.databinding.FragmentContactBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.util.Date
import model.CallLog
import model.Contact

/**
 * Acts as its own adapter click listener and search box listener, so the options dialog and the
 * search are both driven from here.
 */
class ContactFragment : Fragment(), ContactActionListener, OnQueryTextListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    @JvmField
    var binding: FragmentContactBinding? = null
    lateinit var settings: SharedPreferences
    var searchItem: MenuItem? = null
    var refreshItem: MenuItem? = null
    private var scrollObserver: AdapterDataObserver? = null
    /**
     * Holds the newest search LiveData so that the next search can detach its observers.
     */
    private var lastSearch: LiveData<List<Contact>>? = null
    private val contactViewModel: ContactViewModel by viewModels()
    private val callLogViewModel: CallLogViewModel by viewModels()
    private val contactStateViewModel: ContactStateViewModel by viewModels()

    /**
     * Created on first use and kept for the fragment's whole life, so it outlives each view and
     * any observer added to it must be removed with the view.
     */
    private val contactAdapter: ContactAdapter by lazy {
        ContactAdapter(this)
    }
    /**
     * After a grant this repeats the granted branch of onViewCreated, except that no scroll
     * observer is registered.
     */
    private val contactPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                settings.edit().putBoolean("contact_permission", true).apply()
                // Rebuilds the menu so that onCreateMenu reads the new flag and shows the search
                // and refresh items.
                requireActivity().invalidateOptionsMenu()
                fetchWhatsAppContacts(false)
                binding?.llPermissionContainer?.visibility = View.GONE
                viewLifecycleOwner.lifecycleScope.launch {
                    contactViewModel.observeAllContacts().collect { list ->
                        contactStateViewModel.emptyState.postValue(list.isEmpty())
                        contactAdapter.submitList(list)
                    }
                }
            }
        }
    /**
     * The result is ignored; this only opens the accessibility settings screen from the confirm
     * dialog.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {  }


    @Override
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false, so the parent attaches the returned
        // root.
        val viewInflate: View = layoutInflater.inflate(R.layout.fragment_contact, viewGroup, false)
        this.binding = FragmentContactBinding.bind(viewInflate)
        return binding!!.root
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, and the observer calls binding!!, which would fail once
        // binding is null below.
        scrollObserver?.let(contactAdapter::unregisterAdapterDataObserver)
        scrollObserver = null
        this.binding = null
    }

    @Override
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = requireContext().getSharedPreferences("settings", DEFAULT_VALUE)
        requireActivity().addMenuProvider(object : MenuProvider {
        @Override
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_contact, menu)
            searchItem = menu.findItem(R.id.menu_search)
            refreshItem = menu.findItem(R.id.menu_refresh)
            // The items are made visible here only when the flag is set; otherwise they keep
            // whatever visibility the menu resource gives them.
            if (settings.getBoolean("contact_permission", false)) {
                refreshItem?.setVisible(true)
                searchItem?.setVisible(true)
            }
            // The safe cast leaves searchView null when the item is missing or holds another view,
            // and then none of the setup below runs.
            val searchView = searchItem?.getActionView() as? SearchView
            if (searchView != null) {
            val searchPlate =
            searchView.findViewById<LinearLayout>(androidx.appcompat.R.id.search_plate)
            // Clears the underline background of the AppCompat search field.
            searchPlate.setBackgroundColor(Color.TRANSPARENT)
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            searchView.setSubmitButtonEnabled(false)
            searchView.setQueryHint("Search...")
            searchView.setOnQueryTextListener(this@ContactFragment)
        }

        }
        @Override
        override fun onPrepareMenu(menu: Menu) {
        }

        @Override
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Validate and handle the selected menu item
            if (menuItem.getItemId() == R.id.menu_refresh) {
                // Passing true shows the "Contacts is updated" toast once the provider rows have
                // been read.
                fetchWhatsAppContacts(true)
                return true
            }
            return false
        }

        @Override
        override fun onMenuClosed(menu: Menu) {
        }
    }, viewLifecycleOwner)

        // The list setup runs whether or not permission is held, so the adapter is attached even
        // while the permission panel is shown.
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = contactAdapter
        val permission = ContextCompat.checkSelfPermission(
            requireContext(),
            READ_CONTACTS
        )
        // The permission is checked on every view creation; a grant made outside the app is picked
        // up here and saved to the flag.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            binding!!.llPermissionContainer.setVisibility(View.VISIBLE)
        } else {
            settings.edit().putBoolean("contact_permission", true).apply()
            this.fetchWhatsAppContacts(false)
            binding!!.llPermissionContainer.setVisibility(View.GONE)
            viewLifecycleOwner.lifecycleScope.launch {
                // Scrolls on each list change: a full change goes to the top, and an insert or
                // change goes to its first position, e.g. three rows inserted at 5 scroll to 5.
                contactAdapter.registerAdapterDataObserver(object : AdapterDataObserver() {
                    @Override
                    override fun onChanged() {
                        super.onChanged()
                        binding!!.recyclerView.scrollToPosition(0)
                    }
                    @Override
                    override fun onItemRangeInserted(i: Int, j: Int) {
                        super.onItemRangeInserted(i, j)
                        binding!!.recyclerView.scrollToPosition(i)
                    }
                    @Override
                    override fun onItemRangeChanged(i: Int, j: Int, payload: Any?) {
                        super.onItemRangeChanged(i, j, payload)
                        binding!!.recyclerView.scrollToPosition(i)
                    }
                }.also { scrollObserver = it })
                // Collects for as long as the view's lifecycle scope lives, publishing emptiness
                // before each new list is submitted.
                contactViewModel.observeAllContacts().collect { list ->
                    contactStateViewModel.emptyState.postValue(list.isEmpty())
                    contactAdapter.submitList(list)
                }
            }
        }
        // The permission value is the one read when the view was created, so after a grant the
        // button launches nothing until the view is rebuilt.
        this.binding!!.materialButton.setOnClickListener {
            if (permission != PackageManager.PERMISSION_GRANTED) {
                contactPermissionLauncher.launch(READ_CONTACTS)
            }
        }

        // Exactly one of the list and the no-contacts panel is visible, chosen by the last posted
        // empty state.
        contactStateViewModel.emptyState.observe(viewLifecycleOwner, Observer { isEmpty ->
            if (isEmpty) {
                binding!!.recyclerView.visibility = View.GONE
                binding!!.llNoContacts.visibility = View.VISIBLE
            } else {
                binding!!.recyclerView.visibility = View.VISIBLE
                binding!!.llNoContacts.visibility = View.GONE
            }
        })
    }

    /**
     * The boolean selects video when true and voice when false; the matching preference flag is
     * set before the link is opened.
     */
    fun createCall(str: String, z: Boolean) {
        if (DialogUtils.isAccessibilityEnabled(requireActivity())) {
            if (z) {
                settings.edit().putBoolean("video_call", true).apply()
            } else {
                settings.edit().putBoolean("voice_call", true).apply()
            }
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("whatsapp://send?text=&phone=$str")
                startActivity(intent)
                // Reads only the first emission for the number; with no matching contact the
                // number is also used as the name, e.g. CallLog("12345", "12345", now).
                lifecycleScope.launch {
                    contactViewModel.observeContactByNumber(str).take(1).collect { contact ->
                        if (contact != null) {
                            callLogViewModel.insertCallLog(CallLog(contact.name, str, Date()))
                        } else {
                            callLogViewModel.insertCallLog(CallLog(str, str, Date()))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Resets only the flag that this call set, so a failed launch leaves no pending
                // call mode.
                settings.edit().putBoolean(if (z) "video_call" else "voice_call", false).apply()
                Toast.makeText(requireContext(), "Cannot open WhatsApp", Toast.LENGTH_SHORT).show()
            }
        } else {
            DialogUtils.showConfirmDialog(
                requireContext(),
                "Permission Required",
                getString(R.string.accessibility_desc),
                "Yes, Allow",
                {
                    // Only the confirm action opens the accessibility settings, and nothing runs
                    // when the user returns.
                    settingsLauncher.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                })
        }

    }

    /**
     * Does nothing when the provider returns a null cursor, and in that case no toast is shown.
     */
    fun fetchWhatsAppContacts(z: Boolean) {
        // Selects only data rows whose mimetype and account_type both match the two given values.
        val query = requireContext().contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE,
                "account_type", ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.PHOTO_URI
            ),
            "mimetype =? and account_type=?", arrayOf(
                "vnd.android.cursor.item/vnd.com.whatsapp.profile",
                "com.whatsapp"
            ), null
        )
        if (query != null) {
            while (query.moveToNext()) {
                val index =
                    query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val index2 = query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                // A row with a null name or number is skipped.
                val string: String = query.getString(index) ?: continue
                val string2: String = query.getString(index2) ?: continue
                // Each row is inserted in its own IO coroutine, so the loop, and the toast after
                // it, finish before the inserts complete.
                lifecycleScope.launch(Dispatchers.IO) {
                    contactViewModel.insertContact(Contact(string, string2, Date(), false))
                }

            }
            if (z) {
                Toast.makeText(requireContext(), "Contacts is updated", Toast.LENGTH_SHORT).show()
            }
            query.close()
        }
    }

    fun searchContacts(str: String) {
        // The text is wrapped in % marks, e.g. "ann" is sent as "%ann%" and empty text as "%%".
        val searchResults = contactViewModel.searchContacts("%" + str + "%")
        // An older search still running is dropped, so its results cannot replace newer ones.
        lastSearch?.removeObservers(viewLifecycleOwner)
        lastSearch = searchResults
        // Delivers the first result only, then stops observing
        searchResults.observe(viewLifecycleOwner, object : Observer<List<Contact>> {
            override fun onChanged(value: List<Contact>) {
                contactAdapter.submitList(value)
                searchResults.removeObserver(this)
            }
        })
    }

    companion object {
        /**
         * Passed as the mode to getSharedPreferences.
         */
        private const val DEFAULT_VALUE = 0
        const val DEFAULT_STATE = 0
    }

    @Override
    override fun onContactClicked(contact: Contact) {
        DialogUtils.showOptionsDialog(
            requireContext(),
            arrayOf("Voice Call", "Video Call", "Copy", "Share")
        ) { _, option ->
            when (option) {
                // The option numbers follow the order of the labels array above.
                0 -> {
                    createCall(contact.number, false)
                }

                1 -> {
                    createCall(contact.number, true)
                }

                2 -> {
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the number alone, under the clip label "number".
                    clipboard.setPrimaryClip(ClipData.newPlainText("number", contact.number))
                }

                3 -> {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, contact.number)
                    // A null chooser title leaves the platform's default title.
                    startActivity(Intent.createChooser(shareIntent, null))
                }

            }
        }
    }

    @Override
    override fun onContactLongClicked(contact: Contact) {

    }

    @Override
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Search runs on submit as well as on every change, and returning true marks the event as
        // handled.
        if (query != null) {
            searchContacts(query)
        }
        return true;
    }

    @Override
    override fun onQueryTextChange(newText: String?): Boolean {
        // Each keystroke starts a new search that replaces the previous one's observer.
        if (newText != null) {
            searchContacts(newText)
        }
        return true
    }
}
