package com.jaldator.apps.whatcaller.dialer

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.ads.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAccessibilityServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
    private val service = Robolectric.setupService(MyAccessibilityService::class.java)
    private val voice = node("Voice call")
    private val video = node("Video call")

    init {
        val root = node("Chat")
        shadowOf(root).addChild(voice)
        shadowOf(root).addChild(video)
        shadowOf(service).setRootInActiveWindow(root)
    }

    private fun node(description: String) =
        AccessibilityNodeInfo.obtain().apply { contentDescription = description }

    private fun send(pkg: String) = service.onAccessibilityEvent(
        AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })

    private fun clicks(node: AccessibilityNodeInfo) = shadowOf(node).performedActions.size

    @Test
    fun clicksTheFlaggedCallButtonOnceOnlyInWhatsapp() {
        send("com.whatsapp")
        settings.edit().putBoolean("video_call", true).apply()
        send("com.other")
        assertEquals(0, clicks(video) + clicks(voice))

        send("com.whatsapp")
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(video).performedActions)
        assertEquals(0, clicks(voice))
        assertFalse(settings.getBoolean("video_call", true))

        send("com.whatsapp")
        assertEquals(1, clicks(video))
    }

    @Test
    fun accessibilityIsEnabledOnlyWhenTheSettingNamesTheService() {
        assertFalse(DialogUtils.isAccessibilityEnabled(app))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${MyAccessibilityService::class.java.name}")
        assertTrue(DialogUtils.isAccessibilityEnabled(app))
    }
}
