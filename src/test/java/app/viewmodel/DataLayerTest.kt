package app.viewmodel

import android.os.Looper
import app.flow.SqlDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        SqlDatabase.instance = null
        SqlDatabase.getInstance(RuntimeEnvironment.getApplication())
    }

    private fun <T> await(get: () -> T, ok: (T) -> Boolean): T {
        repeat(250) {
            val value = get()
            if (ok(value)) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return get()
    }

    @Test
    fun contactsAreObservedSearchedAndKeepTheirNames() = runBlocking {
        val vm = ContactViewModel(app)
        val ann = Contact("Ann", "111", Date(2000), true)
        val bob = Contact("Bob", "0ann9", Date(1000), false)
        vm.insertContact(ann)
        vm.insertContact(bob)
        vm.insertContact(Contact("Ann", "333", Date(3000), false))

        assertEquals(listOf(ann, bob), vm.observeAllContacts().first())
        assertEquals(listOf(ann), vm.repository.contactDao.observeMyContacts().first())
        assertEquals(bob, vm.observeContactByNumber("0ann9").first())
        runBlocking(Dispatchers.IO) {
            assertTrue(vm.hasContactNamed("Ann"))
            assertFalse(vm.hasContactNamed("Zed"))
        }

        val found = vm.searchContacts("%ann%")
        found.observeForever {}
        assertEquals(setOf(ann, bob), await({ found.value }, { it != null })?.toSet())
    }

    @Test
    fun callLogsKeepTheNewestCallPerNumberUntilDeleted() {
        val vm = CallLogViewModel(app)
        val dao = vm.repository.callLogDao
        runBlocking {
            vm.insertCallLog(CallLog("A", "1", Date(1)))
            vm.insertCallLog(CallLog("B", "2", Date(2)))
            vm.insertCallLog(CallLog("A2", "1", Date(3)))
        }
        val logs = runBlocking { dao.observeCallLogs().first() }
        assertEquals(listOf(CallLog("A2", "1", Date(3)), CallLog("B", "2", Date(2))), logs)

        vm.deleteAllCallLogs()
        assertEquals(emptyList<CallLog>(), await({ runBlocking { dao.observeCallLogs().first() } }, { it.isEmpty() }))
    }
}
