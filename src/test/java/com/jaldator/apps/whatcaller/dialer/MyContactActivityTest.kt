package com.jaldator.apps.whatcaller.dialer

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.calllog.ContactAdapter.ContactViewHolder
import app.flow.SqlDatabase
import avatar.AvatarDrawable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Contact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MyContactActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = SqlDatabase.getInstance(app)

    // The view models get the first test's application (AndroidViewModelFactory keeps it), so
    // the test opens this test's database before the activity does.
    @Before
    fun openFreshDatabase() {
        SqlDatabase.instance = null
        db
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun save(vararg contacts: Contact) = runBlocking { contacts.forEach { db.contactDao().insertContact(it) } }

    private fun start() = Robolectric.buildActivity(MyContactActivity::class.java).setup().get()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsSavedContactsNewestFirstElseTheEmptyHolder() {
        val b = start().binding!!
        waitFor { b.llHolder.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.recyclerView.visibility)

        save(Contact("Ann", "111", Date(1000), true), Contact("Bob", "222", Date(2000), true),
            Contact("Cid", "333", Date(3000), false))
        waitFor { b.recyclerView.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
        assertEquals(View.GONE, b.llHolder.visibility)
        assertEquals(View.VISIBLE, b.recyclerView.visibility)
        val rows = (0..1).map { (b.recyclerView.findViewHolderForAdapterPosition(it) as ContactViewHolder).binding }
        assertEquals(listOf("Bob", "Ann"), rows.map { it.tvTitle.text.toString() })
        assertEquals(listOf("B", "A"), rows.map { (it.ivPhoto.drawable as AvatarDrawable).text })
        val photo = rows[0].ivPhoto
        val drawn = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        photo.draw(Canvas(drawn))
        assertTrue(drawn.getPixel(photo.width / 2, photo.height / 2) != 0)
    }

    @Test
    fun tapCopiesSharesAndCallsThroughTheAccessibilityService() {
        save(Contact("Ann", "111@s.whatsapp.net", Date(1000), true))
        val activity = start()
        val list = activity.binding!!.recyclerView
        fun choose(item: Int) {
            waitFor { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, 0)
            shadowOf(Looper.getMainLooper()).idle()
        }

        choose(2)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("Ann\n111", clipboard.primaryClip!!.getItemAt(0).text)

        choose(3)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Name: Ann\nNumber: 111", share.getStringExtra(Intent.EXTRA_TEXT))

        choose(0)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Permission Required", confirm.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${MyAccessibilityService::class.java.name}")
        choose(0)
        assertEquals(Uri.parse("whatsapp://send?text=&phone=111@s.whatsapp.net"), shadowOf(activity).nextStartedActivity.data)
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("voice_call", false))
        waitFor { runBlocking { db.callLogDao().observeCallLogs().first() }.map { it.name } == listOf("Ann") }
    }

    @Test
    fun adWithoutAssetsShowsBothPlaceholders() {
        val b = start().binding!!
        assertSame(b.nativeAdView.findViewById<View>(R.id.ad_title), b.nativeAdView.headlineView)
        assertEquals(View.VISIBLE, b.titlePlaceholder.visibility)
        assertEquals(View.VISIBLE, b.bodyPlaceholder.visibility)
    }
}
