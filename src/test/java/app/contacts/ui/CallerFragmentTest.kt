package app.contacts.ui

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import app.flow.SqlDatabase
import com.hbb20.CountryCodePicker
import com.jaldator.apps.whatcaller.dialer.MainActivity
import com.jaldator.apps.whatcaller.dialer.MyContactActivity
import com.jaldator.apps.whatcaller.dialer.R
import com.jaldator.apps.whatcaller.dialer.SettingsActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CallerFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = SqlDatabase.getInstance(app)
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val page by lazy { idle(); activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView() }
    private fun <T : View> v(id: Int) = page.findViewById<T>(id)
    private val input get() = v<EditText>(R.id.phoneInput)
    private val keys = listOf(R.id.btOne, R.id.btTwo, R.id.btThree, R.id.btFour, R.id.btFive,
        R.id.btSix, R.id.btSeven, R.id.btEight, R.id.btNine, R.id.btZero)

    @Before
    fun setUp() {
        SqlDatabase.instance = null
        SqlDatabase.getInstance(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    private fun until(check: () -> Boolean) {
        for (i in 0 until 250) {
            idle()
            if (check()) return
            Thread.sleep(20)
        }
        assertTrue(check())
    }
    private fun tap(id: Int) = v<View>(id).performClick().also { idle() }
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dial(code: Int, number: String) {
        v<CountryCodePicker>(R.id.countryPicker).setCountryForPhoneCode(code)
        input.setText(number)
    }
    private fun contacts() = runBlocking { db.contactDao().observeAllContacts().first() }
    private fun logs() = runBlocking { db.callLogDao().observeCallLogs().first() }.map { it.name to it.number }
    private fun flag(key: String) = app.getSharedPreferences("settings", 0).getBoolean(key, false)

    @Test
    fun keysInsertAtCursorAndBackspaceDeletes() {
        keys.forEach(::tap)
        assertEquals("1234567890", input.text.toString())
        input.setSelection(2)
        tap(R.id.btNine)
        assertEquals("12934567890", input.text.toString())
        input.setSelection(2)
        tap(R.id.btClear)
        assertEquals("1934567890", input.text.toString())
        input.setText("12312")
        input.setSelection(0, 2)
        tap(R.id.btClear)
        assertEquals("312", input.text.toString())
    }

    @Test
    fun callChecksNumberAndAccessibilityThenOpensChatAndLogs() {
        tap(R.id.faVideoCall)
        assertEquals("Number cannot be empty", toast())
        dial(44, "123")
        tap(R.id.faVideoCall)
        assertEquals("Please enter a valid phone number", toast())
        dial(1, "6502530000")
        tap(R.id.faVideoCall)
        val ok = dialog().getButton(BUTTON_POSITIVE)
        assertFalse(ok.isEnabled)
        dialog().findViewById<CheckBox>(R.id.checkbox)!!.performClick()
        assertTrue(ok.isEnabled)
        ok.performClick()
        idle()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(flag("video_call"))

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/com.jaldator.apps.whatcaller.dialer.MyAccessibilityService")
        runBlocking { db.contactDao().insertContact(Contact("Ann", "16502530000", Date(), true)) }
        tap(R.id.faVideoCall)
        assertTrue(flag("video_call"))
        assertEquals("whatsapp://send?text=&phone=16502530000", shadowOf(activity).nextStartedActivity.dataString)
        until { ("Ann" to "16502530000") in logs() }
        dial(44, "7400123456")
        tap(R.id.faVoiceCall)
        assertTrue(flag("voice_call"))
        assertEquals("whatsapp://send?text=&phone=447400123456", shadowOf(activity).nextStartedActivity.dataString)
        until { ("447400123456" to "447400123456") in logs() }
        // A later change to the contacts logs no call again.
        runBlocking { db.callLogDao().deleteCallLogs() }
        runBlocking { db.contactDao().insertContact(Contact("Zed", "447400123456", Date(), true)) }
        repeat(25) { idle(); Thread.sleep(20) }
        assertEquals(emptyList<Pair<String, String>>(), logs())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun chatButtonShowsThenHidesCallButtonsEachWithItsWholeWord() {
        fun shown() = listOf(R.id.faVoiceCall, R.id.faVideoCall).map { v<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf(false, false), shown())
        tap(R.id.faChat)
        assertEquals(listOf(true, true), shown())
        for (b in listOf(R.id.faVoiceCall, R.id.faChat, R.id.faVideoCall).map { v<TextView>(it) })
            assertTrue(b.width >= b.paint.measureText(b.text.toString().uppercase()) + b.paddingLeft + b.paddingRight)
        tap(R.id.faChat)
        assertEquals(listOf(false, false), shown())
    }

    @Test
    fun saveAsksNameAndStoresOnlyNewNames() {
        dial(44, "123")
        tap(R.id.btSave)
        assertEquals("Cannot save, Please enter a valid phone number", toast())
        runBlocking { db.contactDao().insertContact(Contact("Ann", "1", Date(), false)) }
        dial(44, "7400123456")
        fun save(name: String) {
            tap(R.id.btSave)
            assertEquals("Add Contact", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            dialog().findViewById<EditText>(R.id.editText)!!.setText(name)
            dialog().getButton(BUTTON_POSITIVE).performClick()
        }
        save(" ")
        until { toast() == "Cannot save, Contact name cannot be empty Bro :)" }
        save("Ann")
        until { toast() == "Cannot save, Contact name already exist bro :P" }
        save("Bob")
        until { contacts().size == 2 }
        val bob = contacts().single { it.name == "Bob" }
        assertEquals("447400123456" to true, bob.number to bob.isMine)
        assertEquals("1", contacts().single { it.name == "Ann" }.number)
    }

    @Test
    fun menuOpensMyContactsAndSettings() {
        page
        val menu = MenuBuilder(activity).also { activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it) }
        for ((id, screen) in listOf(R.id.menu_contact to MyContactActivity::class, R.id.menu_settings to SettingsActivity::class)) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id))
            assertEquals(screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
