package app.contacts.ui

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.RecyclerView
import app.flow.SqlDatabase
import com.jaldator.apps.whatcaller.dialer.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.CallLog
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RecentFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = SqlDatabase.getInstance(app).callLogDao()
    private val now = Date()
    private val old = Date(now.time - 5 * 86_400_000L)
    private lateinit var activity: AppCompatActivity

    @Before
    fun reset() {
        SqlDatabase.instance = null
        SqlDatabase.getInstance(RuntimeEnvironment.getApplication())
    }

    private fun host(vararg rows: CallLog) {
        runBlocking { rows.forEach { dao.insertCallLog(it) } }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, RecentFragment()).commitNow()
    }

    private fun waitFor(check: () -> Boolean) {
        for (i in 0..250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    private fun rows() = list.run {
        measure(0, 0); layout(0, 0, 1080, 1920)
        (0 until childCount).map { i -> listOf(R.id.tvTitle, R.id.tvNumber, R.id.tvDate)
            .map { getChildAt(i).findViewById<TextView>(it).text.toString() } }
    }
    private val empty get() = activity.findViewById<View>(R.id.laEmpty).visibility == View.VISIBLE &&
        activity.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE && list.visibility == View.GONE
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun title() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text
    private fun stored() = runBlocking { dao.observeCallLogs().first() }
    private fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun listsNewestFirstWithTimeOrDateElseShowsEmptyView() {
        host()
        waitFor { empty }
        runBlocking {
            dao.insertCallLog(CallLog("Bob", "222@s.whatsapp.net", old))
            dao.insertCallLog(CallLog("Ann", "111", now))
        }
        waitFor { rows().size == 2 }
        assertEquals(listOf(
            listOf("Ann", "111", SimpleDateFormat("h:mm a", Locale.ENGLISH).format(now)),
            listOf("Bob", "222", SimpleDateFormat("M/dd/yy", Locale.ENGLISH).format(old))), rows())
        assertFalse(empty)
        // While its view is destroyed, the page takes changes without touching it.
        val fm = activity.supportFragmentManager
        val page = fm.fragments.single()
        fm.beginTransaction().detach(page).commitNow()
        runBlocking { dao.deleteCallLogs() }
        settle()
        fm.beginTransaction().attach(page).commitNow()
        waitFor { empty }
    }

    @Test
    fun tapOffersCallsAndVideoCallOpensChatOrAsksForAccessibility() {
        runBlocking { SqlDatabase.getInstance(app).contactDao().insertContact(Contact("Bobby", "222", old, true)) }
        host(CallLog("Ann", "111", now), CallLog("Bob", "222", old))
        waitFor { rows().size == 2 }
        fun videoCall() {
            list.getChildAt(1).performClick()
            val items = dialog().listView
            assertEquals(listOf("Voice Call", "Video Call"), (0..1).map { items.adapter.getItem(it) })
            items.performItemClick(null, 1, 0)
        }
        videoCall()
        assertEquals("Permission Required", title())
        dialog().getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/com.jaldator.apps.whatcaller.dialer.MyAccessibilityService")
        videoCall()
        assertEquals("whatsapp://send?text=&phone=222", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("video_call", false))
        waitFor { stored().first().name == "Bobby" }
        assertEquals("222", stored().first().number)
        // A later change to the contacts logs no call again.
        runBlocking { dao.deleteCallLogs() }
        runBlocking { SqlDatabase.getInstance(app).contactDao().insertContact(Contact("Zed", "222", now, true)) }
        settle()
        assertEquals(emptyList<CallLog>(), stored())
    }

    @Test
    fun deleteMenuConfirmsThenEmptiesList() {
        host(CallLog("Ann", "111", now))
        waitFor { rows().size == 1 }
        val menu = MenuBuilder(activity)
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_delete))
        assertEquals("Delete All ?", title())
        dialog().getButton(BUTTON_POSITIVE).run { assertEquals("Yes, Delete all", text); performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Delete Successful", ShadowToast.getTextOfLatestToast())
        waitFor { empty && stored().isEmpty() }
    }
}
