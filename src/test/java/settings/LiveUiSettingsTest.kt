/*
 * Opens the live TV section of settings and checks that toggles, choice lists and key bindings are
 * written to the shared ViewModel and to the preferences data store file. openLiveUi presses the
 * live TV row on the left page before each test acts on the right page.
 */
package settings

import android.widget.ImageView
import android.content.DialogInterface
import com.staff.lvnew.R
import mc.KeyBinding
import mc.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import kotlin.time.Duration.Companion.seconds

class LiveUiSettingsTest : SettingsRun() {
    private fun openLiveUi() {
        openSettings()
        row(leftPage, string(R.string.live_tv), first = true).performClick()
    }

    @Test
    fun togglesAndChoicesAreStored() {
        openLiveUi()
        pressRight(string(R.string.hide_channels_on_click))
        assertTrue(get<ViewModel>().liveUi.hideChannelsOnClick)

        pressRight("Zapping delay")
        // The choice list replaces the page, so its header is awaited before an option is pressed.
        waitFor { texts(rightPage()).first() == "Zapping delay" }
        pressRight("1s")
        waitFor { get<ViewModel>().liveUi.zappingDelay() == 1.seconds }
        row(rightPage, "1s")
    }

    @Test
    fun choiceListChecksTheSelectedOption() {
        openLiveUi()
        pressRight(string(R.string.auto_hide_live_interface))
        // Nothing is set beforehand, so 10s carries the check mark and 20s has none.
        val check = row(rightPage, "10s").findViewById<ImageView>(R.id.trailingImage).drawable
        assertEquals(R.drawable.ic_check, shadowOf(check).createdFromResId)
        assertEquals(null, row(rightPage, "20s").findViewById<ImageView>(R.id.trailingImage).drawable)
    }

    @Test
    fun keyBindingPressRebindsAndLongPressRemoves() {
        get<ViewModel>().setBinding("PROG_RED", KeyBinding.Grid)
        openLiveUi()
        row(rightPage, "Channel grid")
        // Rebinding the key replaces Grid with Explorer under the same key name.
        pressRight("Prog red")
        pressRight("Channel list")
        waitFor { get<ViewModel>().liveUi.bindings() == mapOf("PROG_RED" to KeyBinding.Explorer) }

        row(rightPage, "Prog red").performLongClick()
        // Confirming the long-press dialog removes both the binding and its row.
        ShadowAlertDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { get<ViewModel>().liveUi.bindings().isEmpty() && "Prog red" !in texts(rightPage()) }
    }

    @Test
    fun settingsAreKeptInTheDataStoreFile() {
        openLiveUi()
        pressRight(string(R.string.hide_channel_prefixes))
        val file = File(activity.filesDir, "datastore/settings.preferences_pb")
        // Read as ISO-8859-1, so every byte maps to one char and the key name can be searched
        // inside the binary file.
        assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).contains("hide_channel_prefixes"))
    }
}
