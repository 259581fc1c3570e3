package app

import android.os.Binder
import android.os.Parcel
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.elevation.ElevationOverlay
import app.widget.MaterialRadioButton
import com.jaldator.apps.whatcaller.dialer.R
import ipc.BinderProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val themed get() = ContextThemeWrapper(app, R.style.AppTheme)

    @Test
    fun binderProxyReturnsTheReplyOrThrowsTheRemoteException() {
        val proxy = BinderProxy(object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code == 1) {
                    reply!!.writeNoException()
                    reply.writeString(data.readString() + "!")
                } else {
                    reply!!.writeException(IllegalStateException("refused"))
                }
                return true
            }
        })
        val reply = proxy.transact(Parcel.obtain().apply { writeString("hi") }, 1)
        assertEquals("hi!", reply.readString())
        val e = assertThrows(IllegalStateException::class.java) { proxy.transact(Parcel.obtain(), 2) }
        assertEquals("refused", e.message)
    }

    @Test
    fun radioButtonTintsWithTheThemeColorsOrNone() {
        val button = MaterialRadioButton(themed, null)
        button.setUseMaterialThemeColors(true)
        val tint = CompoundButtonCompat.getButtonTintList(button)!!
        val checked = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        assertEquals(ContextCompat.getColor(app, R.color.green), tint.getColorForState(checked, 0))
        button.setUseMaterialThemeColors(false)
        assertNull(CompoundButtonCompat.getButtonTintList(button))
    }

    @Test
    fun elevationOverlayReadsTheTheme() {
        val light = ElevationOverlay(themed)
        assertFalse(light.enabled)
        assertEquals(0xFF000000.toInt(), light.overlayColor)
        assertEquals(0xFFFFFFFF.toInt(), light.surfaceColor)
        assertTrue(ElevationOverlay(ContextThemeWrapper(app, R.style.Theme_MaterialComponents)).enabled)
    }
}
