package settings

import actions.ItemAction
import actions.PlaylistItemAction
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import app.ui.PlaylistAction
import com.staff.lvnew.R
import common.CategoryLinkAction
import entities.CredentialsPlaylistSource
import entities.UrlPlaylistSource
import fr.selleren.atv.scenes.settings.EpgSourcePage
import fr.selleren.atv.scenes.settings.FilterCategoriesPage
import fr.selleren.atv.scenes.settings.FilterChannelPage
import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.Category
import ic.Playlist
import java.io.File
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.shadows.ShadowDialog
import playlists.PlaylistItemRepository
import playlists.PlaylistStore
import provider.PlaylistServer

class PlaylistSettingsTest : SettingsRun() {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var file: File
    private lateinit var server: PlaylistServer
    private val left = { pane(R.id.left) }
    private val right = { pane(R.id.right) }
    private val host get() = Uri.parse(server.url).host!!

    @Before fun serve() {
        file = tmp.newFile("list.m3u")
        serveEntries("News" to "Info", "Film" to "Action")
        server = PlaylistServer(file)
    }

    @After fun stop() = server.close()

    /** An M3U list: each (title, group), a live stream unless its title starts with F (a movie). */
    private fun serveEntries(vararg entries: Pair<String, String>) = file.writeText("#EXTM3U\n" + entries.joinToString("") { (t, g) ->
        "#EXTINF:-1 group-title=\"$g\",$t\nhttp://localhost/${if (t.startsWith("F")) "movie" else "live"}/$t.ts\n"
    })

    private fun str(id: Int) = activity.getString(id)
    private fun playlist(): Playlist = get<PlaylistStore>().getPlaylists().single()
    private fun titles() = get<PlaylistItemRepository>().loadAll().getOrThrow().map { it.title }
    private fun message() = (activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog?)
        ?.requireArguments()?.getString("body")

    /** Types [text] into the input dialog [page] opened and presses its button. */
    private fun type(page: () -> Fragment, text: String) {
        waitFor { (page().childFragmentManager.findFragmentByTag("Input") as DialogFragment?)?.dialog != null }
        val dialog = (page().childFragmentManager.findFragmentByTag("Input") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.input).setText(text)
        dialog.findViewById<View>(R.id.button).performClick()
    }

    private fun addPlaylist(url: String) {
        pressLeft(str(R.string.add_a_playlist))
        type(left, url)
    }

    private fun openPlaylistPage(): PlaylistPage {
        addPlaylist(server.url)
        pressLeft(host)
        waitFor { runCatching { right() is PlaylistPage }.getOrDefault(false) }
        return right() as PlaylistPage
    }

    @Test
    fun addedPlaylistShowsWithTheEpgPartAndARefusedOneShowsTheDialog() {
        openSettings()
        row(left, str(R.string.add_a_playlist))
        assertFalse(str(R.string.epg) in texts(left()))

        addPlaylist(server.url + "?username=me&password=pw")
        row(left, host)
        row(left, str(R.string.refresh_all_playlists))
        row(left, str(R.string.add_a_source))
        assertTrue(str(R.string.epg) in texts(left()))
        assertTrue(playlist().source is CredentialsPlaylistSource)
        assertEquals("me", playlist().details.credentials().username)
        assertEquals(listOf("News", "Film"), titles())

        addPlaylist(server.url + ".missing")
        waitFor { message() == "Failed to add playlist. Please check your username and password and try again" }
        assertEquals(1, get<PlaylistStore>().getPlaylists().size)
    }

    @Test
    fun playlistPageStopsAtTheHiddenPatternAndItsCallbacksStoreEdits() {
        openSettings()
        val page = openPlaylistPage()
        // The stand-in decoder leaves the date pattern undecoded: building the rows fails there.
        val failure = runCatching { runBlocking { page.getItems() } }.exceptionOrNull()
        assertTrue(failure is IllegalArgumentException)

        PlaylistPageCallback(page, playlist(), 5)("Mine")
        PlaylistPageCallback(page, playlist(), 3)(2.days)
        PlaylistPageCallback(page, playlist(), 0)(false)
        PlaylistPageCallback(page, playlist(), 10)(true)
        val item = get<PlaylistItemRepository>().loadAll().getOrThrow().first()
        PlaylistPageCallback(page, playlist(), 4)(item)
        with(playlist()) {
            assertEquals("Mine", name)
            assertEquals(2.days, refreshSettings.intervalDuration)
            assertFalse(refreshSettings.live)
            assertTrue(preferHls)
            assertEquals(listOf(item), linkedItems.items)
        }
        PlaylistItemAction(page, playlist(), item, 7)()
        assertTrue(playlist().linkedItems.items.isEmpty())

        PlaylistAction(page, playlist(), 2)()
        idle()
        assertTrue(get<PlaylistStore>().getPlaylists().isNotEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { get<PlaylistStore>().getPlaylists().isEmpty() && settings.childFragmentManager.backStackEntryCount == 0 }
        waitFor { "Mine" !in texts(left()) }
    }

    @Test
    fun missingPlaylistGivesAnEmptyPageThatCloses() {
        openSettings()
        ItemAction(Playlist("gone", "Gone", UrlPlaylistSource(server.url)), 4)()
        settings.childFragmentManager.executePendingTransactions()
        val rows = ((right() as PlaylistPage).requireView() as ViewGroup).getChildAt(0) as ViewGroup
        waitFor { settings.childFragmentManager.backStackEntryCount == 0 }
        assertEquals(0, rows.childCount)
    }

    @Test
    fun syncNowSkipsWhileRunningAndRefreshAllReadsEverySource() {
        openSettings()
        val page = openPlaylistPage()
        val before = playlist().refreshSettings.lastUpdate
        serveEntries("Sport" to "Info")
        page.syncRunning = true
        PlaylistAction(page, playlist(), 0)()
        Thread.sleep(300)
        idle()
        assertEquals(before, playlist().refreshSettings.lastUpdate)

        page.syncRunning = false
        PlaylistAction(page, playlist(), 0)()
        waitFor { "Sport" in titles() && !page.syncRunning }
        assertTrue(playlist().refreshSettings.lastUpdate.epochMillis > before.epochMillis)

        serveEntries("Weather" to "Info")
        settings.childFragmentManager.popBackStack()
        pressLeft(str(R.string.refresh_all_playlists))
        waitFor { titles() == listOf("Weather") }
    }

    @Test
    fun epgSourcesAreAddedAndOpenedAndTheirErrorsShown() {
        val url = "http://guide.localhost/epg.xml"
        openSettings()
        addPlaylist(server.url)
        pressLeft(str(R.string.add_a_source))
        pressRight(str(R.string.add_a_source))
        type(right, "nope")
        waitFor { message() == "Invalid URL (no protocol: nope)" }

        pressRight(str(R.string.add_a_source))
        type(right, url)
        pressLeft("guide.localhost")
        waitFor { runCatching { (right() as EpgSourcePage).arguments?.containsKey("source") }.getOrNull() == true }
        row(right, url)

        // An unreadable store: the lookup fails, so no source rows; a store fails with its error.
        File(activity.filesDir, "epg_sources.bin").writeText("not a list")
        settings.refresh()
        waitFor { "guide.localhost" !in texts(left()) }
        assertEquals(listOf(str(R.string.epg), str(R.string.add_a_source)), texts(left()).dropWhile { it != str(R.string.epg) }.take(2))
        pressRight(url)
        type(right, url)
        waitFor { message()?.startsWith("invalid stream header") == true }
    }

    @Test
    fun categoriesOpenTheirContentAndFlipTheirRefreshFlag() {
        openSettings()
        addPlaylist(server.url)
        row(left, host)
        CategoryLinkAction(playlist(), 1)()
        waitFor { runCatching { right() is FilterCategoriesPage }.getOrDefault(false) }
        val row = category()
        assertEquals("Action", row.row.title.text.toString())
        assertTrue(row.row.toggle.isChecked)
        row.row.toggle.performClick()
        waitFor { get<PlaylistItemRepository>().filters(playlist().id, Category.Type.MOVIES).single().state?.enabled == false }
        assertFalse(category().row.toggle.isChecked)

        category().row.card.performClick()
        row(right, "Film")
        CategoryLinkAction(playlist(), 3)()
        waitFor { runCatching { right() is FilterCategoriesPage }.getOrDefault(false) }
        category().row.card.performClick()
        waitFor { runCatching { right() is FilterChannelPage }.getOrDefault(false) }
        row(right, "News")
    }

    private fun category(): FilterCategoriesPage.Row {
        val grid = right().requireView().findViewById<RecyclerView>(R.id.grid)
        return (grid.adapter!!.createViewHolder(grid, 0) as FilterCategoriesPage.Row).also { grid.adapter!!.bindViewHolder(it, 0) }
    }
}
