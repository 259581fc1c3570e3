package com.jaldator.apps.whatcaller.dialer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.preference.Preference
import app.contacts.ui.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val activity by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup().get() }
    private val fragment get() = activity.supportFragmentManager.fragments.single() as SettingsFragment
    private val store get() = "play.google.com/store/apps/details?id=${activity.packageName}"

    private fun click(key: String): Intent? {
        fragment.findPreference<Preference>(key)!!.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    private fun Intent.sent() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun opensWithFiveEntriesAndVersion() {
        val screen = fragment.preferenceScreen
        assertEquals(listOf("rate", "share", "bugReport", "privacyPolicy", "about"),
            (0 until screen.preferenceCount).map { screen.getPreference(it).key })
        assertEquals(5, fragment.listView.adapter!!.itemCount)
        assertEquals("Version: 1.2", screen.findPreference<Preference>("about")!!.summary)
    }

    @Test
    fun rateOpensStorePageElseWebPage() {
        assertEquals("market://details?id=${activity.packageName}", click("rate")!!.dataString)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://$store"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "b"; name = "b.B" } })
        shadowOf(activity.application).checkActivities(true)
        assertEquals(web.dataString, click("rate")!!.dataString)
    }

    @Test
    fun shareStartsChooserWithStoreLink() {
        val chooser = click("share")!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.sent().getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://$store"))
    }

    @Test
    fun bugReportStartsEmailChooserElseToasts() {
        val mail = click("bugReport")!!.sent()
        assertEquals("message/rfc822", mail.type)
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, Regex("^Android OS Name: \\w+\nPhone Name: ${Build.MODEL}\n").containsMatchIn(text))
        shadowOf(activity.application).checkActivities(true)
        click("bugReport")
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyPolicyViewsPolicyPage() {
        val view = click("privacyPolicy")!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/privacy-policy", view.dataString)
    }
}
