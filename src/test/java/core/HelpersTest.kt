/*
 * Checks, in a started app, the live-TV label helpers and the message bodies ErrorStateFactory
 * builds. isCurrent matches a pair by its first value only. secondsLabel shows an infinite
 * duration as the "disabled" string and 90 seconds as "90s".
 */
package core

import app.live.labels.isCurrent
import app.live.labels.secondsLabel
import app.ui.ErrorStateFactory
import app.ui.LiveUiSettingsItems
import app.ui.SettingsPage
import com.staff.lvnew.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C4: labels, ErrorStateFactory. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun labelsAndErrorStates() {
        val activity = startApp()
        val items = LiveUiSettingsItems()
        val page = SettingsPage()
        // commitNow attaches both fragments before the calls that use them below.
        activity.supportFragmentManager.beginTransaction().add(items, "items").add(page, "page").commitNow()

        assertTrue(isCurrent(5)(5 to "five"))
        assertFalse(isCurrent(5)(6 to "six"))
        assertEquals(activity.getString(R.string.disabled), items.secondsLabel(Duration.INFINITE))
        assertEquals("90s", items.secondsLabel(90.seconds))

        // Kind 0 gives a fixed error-code body. Kind 3 gives the exception's message, or "Error"
        // plus the class's simple name when the message is null.
        assertEquals("Error code 1", ErrorStateFactory(page, RuntimeException(), 0)().body)
        assertEquals("Error RuntimeException", ErrorStateFactory(page, RuntimeException(), 3)().body)
        assertEquals("told", ErrorStateFactory(page, RuntimeException("told"), 3)().body)
    }
}
