package com.jaldator.apps.whatcaller.dialer

import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import app.contacts.ui.CallerFragment
import app.contacts.ui.ContactFragment
import app.contacts.ui.RecentFragment
import app.flow.SqlDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensOnTheDialerAndPagesToRecentThenContactsEachWithItsMenu() {
        SqlDatabase.instance = null
        SqlDatabase.getInstance(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = activity.binding!!
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, binding.viewPager.currentItem)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f0") is CallerFragment)
        // one dot per page
        assertEquals(3, (0 until binding.dotsIndicator.childCount).map { binding.dotsIndicator.getChildAt(it) }
            .filterIsInstance<LinearLayout>().single().childCount)
        assertEquals(View.VISIBLE, binding.adViewContainer.titlePlaceholder.visibility)
        assertEquals(View.VISIBLE, binding.adViewContainer.bodyPlaceholder.visibility)
        assertNotNull(menuOf(activity).findItem(R.id.menu_settings))

        binding.viewPager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f1") is RecentFragment)
        assertNotNull(menuOf(activity).findItem(R.id.menu_delete))

        binding.viewPager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f2") is ContactFragment)
        assertNotNull(menuOf(activity).findItem(R.id.menu_refresh))
    }

    private fun menuOf(activity: MainActivity) = MenuBuilder(activity).also {
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it)
    }
}
