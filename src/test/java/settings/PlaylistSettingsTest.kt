/*
 * Exercises the playlist settings against a local playlist server. It covers adding playlists and
 * EPG sources, editing and removing them through page callbacks, syncing, category filters, and
 * the path from a saved guide to live TV cards and a catchup replay. The server is created lazily
 * on first use, after serve writes a two-entry M3U file, and is closed after each test. left and
 * right read the settings panes on every call, so they reflect the current page. Most tests open
 * settings and call add, which submits the input dialog and waits for the host row.
 */
package settings

import app.model.ChannelRepository
import actions.PlaylistItemAction
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import app.live.toppane.ReplayFragment
import app.live.toppane.TopPaneFragment
import app.livetv.LiveTvPane
import app.ui.PlaylistAction
import app.ui.bindings.AdaptiveChannelCardBinding
import com.staff.lvnew.R
import common.CategoryLinkAction
import core.card
import core.programme
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment
import fr.selleren.atv.scenes.live.LiveTvFragment
import fr.selleren.atv.scenes.settings.*
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.robolectric.shadows.ShadowDialog
import playlists.*
import provider.PlaylistServer

class PlaylistSettingsTest : SettingsRun() {
    private val file = File.createTempFile("list", ".m3u").apply { deleteOnExit() }
    /**
     * Writes News and Film before starting, so the first sync sees those two items.
     */
    private val server by lazy { serve("News" to "Info", "Film" to "Action"); PlaylistServer(file) }
    private val left = { pane(R.id.left) }
    private val right = { pane(R.id.right) }
    /**
     * Rows for a playlist or a source are titled by the host of its address, so lookups use the
     * host.
     */
    private val host get() = java.net.URL(server.url).host

    @After fun stop() = server.close()

    /**
     * Titles starting with F get a movie path and the others a live path: Film goes to the movie
     * path, News to the live one. Each entry also gets a logo and a group attribute.
     */
    private fun serve(vararg e: Pair<String, String>) = file.writeText("#EXTM3U\n" + e.joinToString("") { (t, g) ->
        "#EXTINF:-1 tvg-logo=\"/$t.png\" group-title=\"$g\",$t\nhttp://localhost/${if (t[0] == 'F') "movie" else "live"}/$t.ts\n" })

    private fun str(id: Int) = activity.getString(id)
    private fun playlist() = get<PlaylistStore>().getPlaylists().single()
    private fun titles() = get<PlaylistItemRepository>().loadAll().getOrThrow().map { it.title }
    private fun message() = (activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog?)?.arguments?.getString("body")
    /**
     * runCatching covers the moments when no right pane exists yet.
     */
    private fun shows(c: Class<*>) = waitFor { c.isInstance(runCatching(right).getOrNull()) }

    private fun add(url: String = server.url) {
        pressLeft(str(R.string.add_a_playlist))
        // Looked up on each call, since the dialog appears only after the press is handled.
        val input = { (left().childFragmentManager.findFragmentByTag("Input") as DialogFragment?)?.dialog }
        waitFor { input() != null }
        input()!!.run { findViewById<EditText>(R.id.input).setText(url); findViewById<View>(R.id.button).performClick() }
        row(left, host)
    }

    private fun openPage(): PlaylistPage {
        openSettings(); add(); pressLeft(host)
        return shows(PlaylistPage::class.java).let { right() as PlaylistPage }
    }

    @Test fun addShowsPlaylistAndEpgRowsOrRefusalDialog() {
        openSettings()
        // The EPG section is absent until a playlist exists.
        assertFalse(str(R.string.epg) in texts(left()))
        add()
        assertTrue(texts(left()).containsAll(listOf(R.string.refresh_all_playlists, R.string.epg, R.string.add_a_source).map(::str)))
        // A bad address is refused with a message and leaves the first playlist's items untouched.
        add(server.url + "x")
        waitFor { message()?.startsWith("Failed to add") == true }
        assertEquals(listOf("News", "Film"), titles())
    }

    @Test fun callbacksStoreEditsAndAMissingPlaylistCloses() {
        val page = openPage()
        // getItems is expected to throw IllegalArgumentException on this page.
        assertTrue(runCatching { runBlocking { page.getItems() } }.exceptionOrNull() is IllegalArgumentException)
        // Going by the checks below, 5 renames the playlist to Mine, 4 links the first stored item
        // and item action 7 unlinks it.
        PlaylistPageCallback(page, playlist(), 5)("Mine")
        val item = get<PlaylistItemRepository>().loadAll().getOrThrow()[0]
        PlaylistPageCallback(page, playlist(), 4)(item)
        assertEquals(listOf("Mine", listOf(item)), playlist().run { listOf(name, linkedItems.items) })
        PlaylistItemAction(page, playlist(), item, 7)()
        assertTrue(playlist().linkedItems.items.isEmpty())
        // Action 2 asks for confirmation. Accepting leaves the page's playlist missing, which
        // closes the page and empties the back stack.
        PlaylistAction(page, playlist(), 2)()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        waitFor { settings.childFragmentManager.backStackEntryCount == 0 }
    }

    @Test fun syncSkipsWhileRunningAndRefreshAllSyncs() {
        val page = openPage()
        val before = playlist().refreshSettings.lastUpdate
        serve("Sport" to "Info")
        // With syncRunning already set, a sync request is skipped and the last update time stays
        // the same.
        page.syncRunning = true
        PlaylistAction(page, playlist(), 0)()
        Thread.sleep(300)
        assertEquals(before, playlist().refreshSettings.lastUpdate)
        page.syncRunning = false
        PlaylistAction(page, playlist(), 0)()
        // This request syncs the new file: the item list, the last update and the channel
        // repository all follow it, and syncRunning is cleared.
        waitFor { titles() == listOf("Sport") && !page.syncRunning }
        assertNotEquals(before, playlist().refreshSettings.lastUpdate)
        assertEquals("Sport", get<ChannelRepository>().channels.value.single().name)
        serve("Weather" to "Info")
        // Pops the playlist page so that refresh all is pressed from the left page.
        settings.childFragmentManager.popBackStack()
        pressLeft(str(R.string.refresh_all_playlists))
        waitFor { titles() == listOf("Weather") }
    }

    @Test fun epgSourcesAddOpenAndShowTheirErrors() {
        openSettings(); add()
        val (url, addSource) = "http://g.localhost/e" to str(R.string.add_a_source)
        pressLeft(addSource)
        val page = { right() as EpgSourcePage }
        row(right, addSource)
        // A string without a protocol is rejected with the URL parser's message.
        page().save("nope")
        waitFor { message() == "Invalid URL (no protocol: nope)" }
        page().save(url)
        pressLeft("g.localhost")
        row(right, url)
        // After the refresh, the EPG section lists no source before the add row, and saving again
        // ends in an invalid stream header message.
        File(activity.filesDir, "epg_sources.bin").writeText("junk")
        settings.refresh()
        waitFor { texts(left()).dropWhile { it != str(R.string.epg) }[1] == addSource }
        row(right, url)
        page().save(url)
        waitFor { message()?.startsWith("invalid stream header") == true }
    }

    @Test fun epgSourceFillsLiveTvCardsAndReplays() {
        val t = System.currentTimeMillis()
        val guide = File.createTempFile("guide", ".xml").apply { deleteOnExit() }
        // Old ended 900,000 ms ago. Now started 900,000 ms ago and ends in 2,700,000 ms, so
        // 900,000 of 3,600,000 gives 25 % progress.
        guide.writeText("<tv><channel id=\"News\"><icon src=\"/n.png\"/></channel>${programme("News", t - 3_600_000, t - 900_000, "<title>Old</title>")}${programme("News", t - 900_000, t + 2_700_000, "<title>Now</title>")}</tv>")
        openSettings(); add()
        PlaylistServer(guide).use {
            pressLeft(str(R.string.add_a_source))
            row(right, str(R.string.add_a_source))
            (right() as EpgSourcePage).save(it.url)
            waitFor { settings.childFragmentManager.findFragmentById(R.id.right) !is EpgSourcePage } // saved, the guide read and the page closed
        }
        // Back from settings returns to live TV, where the guide's data should now show.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val live = activity.navHost.childFragmentManager.primaryNavigationFragment as LiveTvFragment
        live.viewModel.pane.value = LiveTvPane.Grid
        idle()
        val card = card(live.childFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById(R.id.grid)) as AdaptiveChannelCardBinding
        assertEquals("Now" to 25, card.epgText.text.toString() to card.progress.progress)
        card.root.performClick()
        live.viewModel.pane.value = LiveTvPane.TopPane
        idle()
        val top = live.childFragmentManager.findFragmentById(R.id.container) as TopPaneFragment
        val content = { top.childFragmentManager.findFragmentById(R.id.content) }
        waitFor { content() != null }
        top.requireDialog().findViewById<View>(R.id.tabs).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        waitFor { content() is ReplayFragment }
        card(content()!!.requireView().findViewById(R.id.grid)).root.performClick()
        idle()
        val player = activity.navHost.childFragmentManager.primaryNavigationFragment as CatchupPlayerFragment
        // The replay opens Old, so the expected address is News's live stream with Old's start in
        // seconds.
        assertEquals("http://localhost/live/News.ts?utc=${(t - 3_600_000) / 1000}", player.viewModel!!.player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test fun categoriesOpenAndFlipTheRefreshFlag() {
        openSettings(); add()
        // With 1, switching off the first category's toggle and opening it lists Film. With 3,
        // opening the first category leads to a channel page listing News.
        CategoryLinkAction(playlist(), 1)()
        shows(FilterCategoriesPage::class.java)
        category().row.toggle.performClick()
        waitFor { !category().row.toggle.isChecked }
        category().row.card.performClick()
        row(right, "Film")
        CategoryLinkAction(playlist(), 3)()
        shows(FilterCategoriesPage::class.java)
        category().row.card.performClick()
        shows(FilterChannelPage::class.java)
        row(right, "News")
    }

    private fun category(): FilterCategoriesPage.Row {
        val grid = right().requireView().findViewById<RecyclerView>(R.id.grid)
        // Creates and binds a fresh holder for position 0 instead of finding the one on screen, so
        // each call reads the current state.
        return (grid.adapter!!.createViewHolder(grid, 0) as FilterCategoriesPage.Row).also { grid.adapter!!.bindViewHolder(it, 0) }
    }
}
