package com.jaldator.apps.whatcaller.dialer

import app.calllog.ContactAdapter
import app.calllog.ContactAdapter.ContactActionListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import databinding.ActivityMyContactBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import model.CallLog
import model.Contact
import utils.ContactAdListener
import app.ads.ContactNativeAdListener
import app.ads.ContactOptionsListener
import app.ads.ContactStateViewModel
import app.ads.DialogUtils
import app.viewmodel.CallLogViewModel
import app.viewmodel.ContactViewModel
import java.util.Date

class MyContactActivity : AppCompatActivity(), ContactActionListener {
    var binding: ActivityMyContactBinding? = null
    private val contactViewModel by viewModels<ContactViewModel>()
    private val callViewModel by viewModels<CallLogViewModel>()
    private val emptyViewModel by viewModels<ContactStateViewModel>()
    private val contactAdapter by lazy { ContactAdapter(this) }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    companion object{
        const val DEFAULT_POSITION = 0
    }

    fun startWhatsAppCall(p: String, isVideo: Boolean){
        this.let {
            if (DialogUtils.isAccessibilityEnabled(it)){
                val settings = getSharedPreferences("settings", MODE_PRIVATE)
                if (isVideo) settings.edit().putBoolean("video_call", true).apply()
                else settings.edit().putBoolean("voice_call", true).apply()
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val url = "whatsapp://send?text=&phone=$p"
                    intent.data = Uri.parse(url)
                    this.startActivity(intent)
                    // Logs the call under the contact's name, or under the number when no contact matches
                    lifecycleScope.launch {
                        contactViewModel.observeContactByNumber(p).take(1).collect{ i ->
                            i?.also { c ->
                                callViewModel.insertCallLog(CallLog(c.name,p,Date()))
                            } ?: callViewModel.insertCallLog(CallLog(p,p,Date()))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    settings.edit().putBoolean(if (isVideo) "video_call" else "voice_call", false).apply()
                    Toast.makeText(this, "Cannot open WhatsApp", Toast.LENGTH_SHORT).show()
                }
            }else{
                DialogUtils.showConfirmDialog(this,"Permission Required",getString(R.string.accessibility_desc),"Yes, Allow"){
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    permissionLauncher.launch(intent)
                }
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityMyContactBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.apply {
            setSupportActionBar(this.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            recyclerView.layoutManager = LinearLayoutManager(this@MyContactActivity)
            recyclerView.adapter = contactAdapter
        }

        lifecycleScope.launch {
            contactViewModel.repository.contactDao.observeMyContacts().collect{ contacts ->
                emptyViewModel.emptyState.value = contacts.isEmpty()
                contactAdapter.submitList(contacts)
            }
        }

        emptyViewModel.emptyState.observe(this){ flag ->
            binding!!.apply {
                if (flag){
                    llHolder.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                }else{
                    llHolder.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }
        }

        val adLoader = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd(ContactNativeAdListener(this))
            .withAdListener(ContactAdListener())
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onContactClicked(contact: Contact) {
        DialogUtils.showOptionsDialog(this, arrayOf("Voice Call","Video Call","Copy","Share"),
            ContactOptionsListener(this,contact))
    }

    override fun onContactLongClicked(contact: Contact) {

    }

}
