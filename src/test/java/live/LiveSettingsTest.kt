/*
 * Drives the live TV screen under chosen settings and checks both what it shows and what it
 * stores. Each test calls start first, which syncs a three-channel playlist and keeps the live
 * fragment. The helpers then click cards, send key events and advance the main looper by whole
 * seconds, so timed settings such as zapping and auto-hide are checked by moving the clock instead
 * of sleeping.
 */
package live

import android.view.KeyEvent
import android.view.KeyEvent.*
import androidx.appcompat.app.AlertDialog
import app.livetv.LiveTvPane.*
import core.*
import fr.selleren.atv.scenes.live.LiveTvFragment
import kc.LiveHistory
import mc.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit.SECONDS

class LiveSettingsTest : settings.SettingsRun() {
    private lateinit var live: LiveTvFragment

    private fun start() {
        // Each stream path is built from the name's length, so the three entries get distinct
        // addresses: 8, 5 and 4.
        syncPlaylist(listOf("FR: News", "Sport", "Kids").joinToString("") { "#EXTINF:-1,$it\nhttp://127.0.0.1:9/${it.length}.ts\n" })
        live = startApp().navHost.childFragmentManager.primaryNavigationFragment as LiveTvFragment
    }

    /**
     * With the default of zero, only tasks already due run; a positive s first advances the clock
     * by that many seconds.
     */
    private fun pass(s: Long = 0) = ShadowLooper.idleMainLooper(s, SECONDS)
    private fun card(name: String) = row({ live }, name).performClick()
    private fun key(vararg codes: Int) = codes.forEach { live.requireView().dispatchKeyEvent(KeyEvent(0, it)) }
    /**
     * Null name when nothing is selected.
     */
    private fun state() = live.viewModel.run { epg.selection.value?.item?.channel?.name to pane.value }

    @Test
    fun liveTvFollowsTheSettings() {
        val ui = get<ViewModel>()
        with(ViewModel) { ui.edit { it[HIDE_CHANNEL_PREFIXES] = true; it[HIDE_CHANNELS_ON_CLICK] = true; it[ZAPPING_DELAY] = "1s"; it[AUTO_HIDE_DELAY] = "5s" } }
        ui.setBinding("PROG_GREEN", KeyBinding.Explorer)
        start()
        row({ live }, "News")
        card("Sport"); pass()
        // Down then up lands back on Sport; with the one-second zapping delay the pane is still
        // None right after.
        key(KEYCODE_CHANNEL_DOWN, KEYCODE_CHANNEL_UP)
        pass()
        assertEquals("Sport" to None, state())
        pass(1)
        key(KEYCODE_PROG_GREEN)
        pass()
        assertEquals("Kids" to Explorer, state())
        pass(5)
        assertEquals("Kids" to None, state())
        key(KEYCODE_PROG_RED)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        assertEquals(Grid to KeyBinding.Grid, state().second to ui.liveUi.bindings()["PROG_RED"])
    }

    @Test
    fun playsAreInTheLiveHistoryOnce() {
        start()
        repeat(2) { card("FR: News"); pass() }
        assertEquals(listOf("FR: News"), get<LiveHistory>().dao.getAll().getOrThrow().map { it.name })
    }
}
