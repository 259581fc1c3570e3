package com.jaldator.apps.whatcaller.dialer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (README): launches MainActivity under Robolectric as the launcher would and prints
 * what the screen shows. Kept out of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.binding!!.viewPager
        val page = activity.supportFragmentManager.findFragmentByTag("f" + pager.currentItem)
        println("Page in view: ${pager.currentItem + 1} of ${pager.adapter!!.itemCount} (${page?.javaClass?.simpleName})")
        println("Texts:")
        printTexts(activity.window.decorView)
        val menu = MenuBuilder(activity)
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
        println("Menu: " + (0 until menu.size()).filter { menu.getItem(it).isVisible }.map { menu.getItem(it).title })
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
