package app.contacts.ui

import android.Manifest.permission.READ_CONTACTS
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import app.calllog.ContactAdapter
import app.flow.SqlDatabase
import com.jaldator.apps.whatcaller.dialer.MyAccessibilityService
import com.jaldator.apps.whatcaller.dialer.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Contact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ContactFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val rows = mutableListOf<Pair<String?, String>>("Anna" to "111", "Bob" to "ann@x", "Carl" to "333")
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private val fragment by lazy {
        ContactFragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }
    private val listed get() = (fragment.binding!!.recyclerView.adapter as ContactAdapter).differ.currentList
    private val names get() = listed.map { it.name }.sorted()

    @Before
    fun setUp() {
        SqlDatabase.instance = null
        SqlDatabase.getInstance(RuntimeEnvironment.getApplication())
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(projection).apply {
                    if (selection == "mimetype =? and account_type=?" &&
                        args!!.toList() == listOf("vnd.android.cursor.item/vnd.com.whatsapp.profile", "com.whatsapp"))
                        rows.forEach { (name, number) -> addRow(arrayOf(name, args[0], args[1], number, null)) }
                }
            override fun getType(uri: Uri) = null
            override fun insert(uri: Uri, values: ContentValues?) = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
    }

    private fun until(check: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (check()) return
            Thread.sleep(20)
        }
    }
    private fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }

    private fun menu() = MenuBuilder(activity).also { activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it) }

    private fun granted() {
        shadowOf(app).grantPermissions(READ_CONTACTS)
        until { names.size == 3 }
    }

    private fun tap(option: Int) {
        fragment.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, option, 0)
    }

    @Test
    fun askedPermissionImportsAndListsContactsAndShowsMenu() {
        shadowOf(app).denyPermissions(READ_CONTACTS)
        assertEquals(View.VISIBLE, fragment.binding!!.llPermissionContainer.visibility)
        until { fragment.searchItem != null }
        assertFalse(fragment.searchItem!!.isVisible || fragment.refreshItem!!.isVisible)
        fragment.binding!!.materialButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(READ_CONTACTS), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(READ_CONTACTS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        until { names.size == 3 }
        assertEquals(listOf("Anna", "Bob", "Carl"), names)
        assertEquals(View.GONE, fragment.binding!!.llPermissionContainer.visibility)
        assertTrue(fragment.searchItem!!.isVisible && fragment.refreshItem!!.isVisible)
        // The list survives its view being destroyed and created again, twice.
        val fm = activity.supportFragmentManager
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        fm.beginTransaction().detach(fragment).commitNow()
        runBlocking { SqlDatabase.getInstance(app).contactDao().insertContact(Contact("Eve", "555", Date(), false)) }
        settle()
        fm.beginTransaction().attach(fragment).commitNow()
        until { "Eve" in names }
        assertEquals(listOf("Anna", "Bob", "Carl", "Eve"), names)
    }

    @Test
    fun refreshImportsAgainWithoutDuplicates() {
        granted()
        rows += "Dan" to "444"
        rows += null to "555"
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu().findItem(R.id.menu_refresh))
        assertEquals("Contacts is updated", ShadowToast.getTextOfLatestToast())
        until { "Dan" in names }
        assertEquals(listOf("Anna", "Bob", "Carl", "Dan"), names)
    }

    @Test
    fun searchListsMatchesByNameOrNumberAndClearingListsAll() {
        granted()
        val search = menu().findItem(R.id.menu_search).actionView as SearchView
        search.setQuery("ann", false)
        until { names.size == 2 }
        assertEquals(listOf("Anna", "Bob"), names)
        search.setQuery("", false)
        until { names.size == 3 }
        assertEquals(listOf("Anna", "Bob", "Carl"), names)
    }

    @Test
    fun tapCopiesSharesAndVideoCalls() {
        granted()
        val number = listed[0].number
        tap(2)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(number, clipboard.primaryClip!!.getItemAt(0).text)
        tap(3)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(number, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${MyAccessibilityService::class.java.name}")
        tap(1)
        assertEquals("whatsapp://send?text=&phone=$number", shadowOf(activity).nextStartedActivity.dataString)
        val dao = SqlDatabase.getInstance(app).callLogDao()
        until { runBlocking { dao.observeCallLogs().first() }.isNotEmpty() }
        assertEquals(listOf(number), runBlocking { dao.observeCallLogs().first() }.map { it.number })
        // A later change to the contacts logs no call again.
        runBlocking { dao.deleteCallLogs() }
        runBlocking { SqlDatabase.getInstance(app).contactDao().insertContact(Contact("Zed", number, Date(), true)) }
        settle()
        assertEquals(emptyList<Any>(), runBlocking { dao.observeCallLogs().first() })
    }
}
