package app.contacts.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.ContactStateViewModel
import app.ads.DialogUtils
import app.calllog.CallLogAdapter
import app.calllog.CallLogAdapter.CallLogActionListener
import com.jaldator.apps.whatcaller.dialer.R
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import model.CallLog
import app.viewmodel.CallLogViewModel
import app.viewmodel.ContactViewModel
import com.jaldator.apps.whatcaller.dialer.databinding.FragmentRecentBinding
import java.util.Date

class RecentFragment : Fragment(), CallLogActionListener {
    private var binding:FragmentRecentBinding?=null;
    private lateinit var settings: SharedPreferences
    /**
     * Lazy so the adapter is built on first use, with this fragment as the listener that receives
     * row clicks in onCallLogClicked.
     */
    private val adapter by lazy { CallLogAdapter(this) }

    private val recentViewModel by viewModels<ContactStateViewModel>()
    private val callLogViewModel by viewModels<CallLogViewModel>()
    private val contactViewModel by viewModels<ContactViewModel>()

    /**
     * Registered while the fragment is constructed, because launchers must be registered before
     * the fragment reaches the created state. The callback does nothing with the result.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =FragmentRecentBinding.bind(inflater.inflate(R.layout.fragment_recent, container, false));

        // Passing viewLifecycleOwner removes the menu provider when the view is destroyed, so
        // recreating the view does not stack duplicate menus.
        requireActivity().addMenuProvider(object: MenuProvider{
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_recent,menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if(menuItem.itemId == R.id.menu_delete){
                    DialogUtils.showConfirmDialog(requireContext(),
                        "Delete All ?",
                        "Do you want to delete all call log.",
                            "Yes, Delete all",
                        onOkayClicked = {
                            callLogViewModel.deleteAllCallLogs()
                            Toast.makeText(requireContext(),"Delete Successful",Toast.LENGTH_SHORT).show()
                        }
                    )

                    return true
                }


                return false
            }

        },viewLifecycleOwner)

        return binding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the destroyed view from being held. Any binding!! access
        // after this throws.
        this.binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // settings is lateinit and first assigned here, so createCall throws if it runs before
        // onViewCreated.
        settings = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission updates the empty flag and then replaces the adapter's list. The rows
            // are rebuilt as new CallLog objects carrying only name, number and date.
            callLogViewModel.repository.getCallLogDao().observeCallLogs().collect {
                recentViewModel.emptyState.value = it.isEmpty()
                adapter.differ.submitList(it.map {
                    CallLog(
                        name = it.name,
                        number = it.number,
                        date = it.date
                    )
                })
            }
        }

        // true hides the RecyclerView and shows laEmpty and tvEmpty. false does the reverse, so
        // exactly one of the list or the empty views is visible.
        recentViewModel.emptyState.observe(viewLifecycleOwner, ObserverWrapper(RecentCallsHandler {
            if (it) {
                binding!!.recyclerView.visibility = View.GONE
                binding!!.laEmpty.visibility = View.VISIBLE
                binding!!.tvEmpty.visibility = View.VISIBLE
            } else {
                binding!!.recyclerView.visibility = View.VISIBLE
                binding!!.laEmpty.visibility = View.GONE
                binding!!.tvEmpty.visibility = View.GONE
            }
        }))
    }

    /**
     * Offers "Voice Call" and "Video Call", and hands the fragment and the tapped entry to
     * ChoiceClickHandler.
     */
    override fun onCallLogClicked(callLog: CallLog) {
        DialogUtils.showOptionsDialog(
            requireContext(),
            arrayOf("Voice Call", "Video Call"),
            ChoiceClickHandler(this, callLog))
    }

    override fun onCallLogLongClicked(callLog: CallLog) {

    }

    /**
     * Does nothing toward a call unless accessibility is enabled. In that case it offers a dialog
     * that opens the system accessibility settings.
     */
    fun createCall(phoneNumber: String, isVideoCall: Boolean) {
        if (DialogUtils.isAccessibilityEnabled(requireActivity())) {
            if (isVideoCall) {
                settings.edit().putBoolean("video_call", true).apply()
            } else {
                settings.edit().putBoolean("voice_call", true).apply()
            }
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("whatsapp://send?text=&phone=$phoneNumber")
                    )
                )
                // Inserts one entry, from the first emission of observeContactByNumber, stamped with the current
                // time.
                lifecycleScope.launch {
                    contactViewModel.observeContactByNumber(phoneNumber).take(1).collect {
                        // Keep only the part before '@' as the stored number
                        val id =
                            if (phoneNumber.isNotEmpty() && phoneNumber.contains("@")) {
                                // contains("@") guarantees indexOf is at least 0, so for example
                                // "5551234@x" is stored as "5551234".
                                phoneNumber.substring(0, phoneNumber.indexOf("@"))
                            } else {
                                phoneNumber
                            }

                        // If no contact matches, it emits null, and the number is then stored as
                        // both name and number.
                        if (it != null) {
                            callLogViewModel.insertCallLog(CallLog(it.name, id, Date()))
                        } else {
                            callLogViewModel.insertCallLog(CallLog(id, id, Date()))
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Clears the same flag set above, so a failed launch, such as no app handling the
                // link, does not leave it set to true.
                settings.edit().putBoolean(if (isVideoCall) "video_call" else "voice_call", false).apply()
                Toast.makeText(requireContext(), "Cannot open WhatsApp", Toast.LENGTH_SHORT).show()
            }
        } else {
            DialogUtils.showConfirmDialog(
                requireContext(),
                "Permission Required",
                getString(R.string.accessibility_desc),
                "Yes, Allow",
                {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    settingsLauncher.launch(intent)
                })
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0;
    }
}
