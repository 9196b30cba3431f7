package settings

import android.content.DialogInterface
import com.staff.lvnew.R
import mc.KeyBinding
import mc.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import kotlin.time.Duration.Companion.seconds

class LiveUiSettingsTest : SettingsRun() {
    private val right = { pane(R.id.right) }

    private fun openLiveUi() {
        openSettings()
        row({ pane(R.id.left) }, activity.getString(R.string.live_tv), first = true).performClick()
    }

    @Test
    fun togglesAndChoicesAreStored() {
        openLiveUi()
        pressRight(activity.getString(R.string.hide_channels_on_click))
        assertTrue(get<ViewModel>().liveUi.hideChannelsOnClick)

        pressRight("Zapping delay")
        waitFor { texts(right()).first() == "Zapping delay" }
        pressRight("1s")
        waitFor { get<ViewModel>().liveUi.zappingDelay() == 1.seconds }
        row(right, "1s")
    }

    @Test
    fun choiceListChecksTheSelectedOption() {
        openLiveUi()
        pressRight(activity.getString(R.string.auto_hide_live_interface))
        val check = row(right, "10s").findViewById<android.widget.ImageView>(R.id.trailingImage).drawable
        assertEquals(R.drawable.ic_check, org.robolectric.Shadows.shadowOf(check).createdFromResId)
        assertEquals(null, row(right, "20s").findViewById<android.widget.ImageView>(R.id.trailingImage).drawable)
    }

    @Test
    fun keyBindingPressRebindsAndLongPressRemoves() {
        get<ViewModel>().setBinding("PROG_RED", KeyBinding.Grid)
        openLiveUi()
        row(right, "Channel grid")
        pressRight("Prog red")
        pressRight("Channel list")
        waitFor { get<ViewModel>().liveUi.bindings() == mapOf("PROG_RED" to KeyBinding.Explorer) }

        row(right, "Prog red").performLongClick()
        ShadowAlertDialog.getLatestDialog().let { it as androidx.appcompat.app.AlertDialog }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { get<ViewModel>().liveUi.bindings().isEmpty() && "Prog red" !in texts(right()) }
    }

    @Test
    fun settingsAreKeptInTheDataStoreFile() {
        openLiveUi()
        pressRight(activity.getString(R.string.hide_channel_prefixes))
        val file = File(activity.filesDir, "datastore/settings.preferences_pb")
        assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).contains("hide_channel_prefixes"))
    }
}
