/*
 * Runs the main activity under Robolectric and exercises the live TV fragment's panes, channel
 * cards, details dialog, playback dispatch and tracker listener counting. start syncs three
 * channels with a guide that gives News a titled programme and Kids an untitled one, launches the
 * activity and keeps the live fragment. Every test that touches live, vm or fm calls it first. The
 * channel getters read the repository by index, so they follow the playlist order News, Sport,
 * Kids.
 */
package live

import android.os.Looper
import android.view.*
import android.widget.*
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.MainActivity
import androidx.media3.ui.PlayerView
import app.actions.DispatchLambda
import app.di.injection
import app.live.explorer.ExplorerFragment
import app.live.toppane.*
import app.livetv.*
import app.livetv.LiveTvPane.*
import app.model.*
import app.ui.bindings.*
import app.work.*
import core.card
import core.programme
import core.syncPlaylist
import com.staff.lvnew.R
import fr.selleren.atv.scenes.live.*
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelDetailsDialog
import fr.selleren.atv.ui.views.TabsView
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.*
import org.robolectric.*
import kotlin.time.Duration.Companion.ZERO

@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    /**
     * Fixed once per test instance, so the guide's programme times and the expected progress are
     * computed from the same now.
     */
    private val t = System.currentTimeMillis()
    private val news get() = repo.channels.value[0]
    private val sport get() = repo.channels.value[1]
    private val kids get() = repo.channels.value[2]
    private lateinit var act: MainActivity
    private lateinit var live: LiveTvFragment
    private val vm get() = live.viewModel
    private val fm get() = live.childFragmentManager
    /**
     * Resolved from the dependency container on each access, so the getters see the repository
     * that the activity filled.
     */
    private val repo get() = injection.direct.instance<ChannelRepository>()

    // News has a logo and is 37.5 % through "Headlines"; Sport has no EPG; Kids an untitled programme
    private fun start() {
        // News's programme began 37,500,000 ms ago and ends 62,500,000 ms later, which is 37.5 %
        // elapsed and is shown as 37. Kids spans 50,000,000 ms on either side, giving 50.
        syncPlaylist(listOf("News" to "tvg-id=\"n\" tvg-logo=\"/none.png\"", "Sport" to "", "Kids" to "")
            .joinToString("") { (name, attrs) -> "#EXTINF:-1 $attrs,$name\nhttp://127.0.0.1:9/$name.ts\n" },
            "<tv>${programme("n", t - 37_500_000, t + 62_500_000, "<title>Headlines</title>")}${programme("Kids", t - 50_000_000, t + 50_000_000)}</tv>")
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        live = act.navHost.childFragmentManager.primaryNavigationFragment as LiveTvFragment
    }

    /**
     * Three rounds of idle plus a 200 ms sleep let work finished off the main thread post its
     * results before the next check.
     */
    private fun idle() = repeat(3) { Shadows.shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
    /**
     * Sends action 0 (down) then 1 (up), so handlers that react on key up also fire, idling after
     * each.
     */
    private fun key(code: Int) = listOf(0, 1).forEach { act.dispatchKeyEvent(KeyEvent(it, code)); idle() }
    private fun pane() = fm.findFragmentById(R.id.container)!!
    private fun open(p: LiveTvPane) = run { vm.pane.value = p; idle() }
    /**
     * Throws if nothing is selected.
     */
    private fun played() = vm.epg.selection.value!!.run { Triple(offset, item.channel, vm.pane.value) }
    private fun message() = (act.navHost.childFragmentManager.findFragmentByTag("Message") as DialogFragment)
        .requireDialog().findViewById<TextView>(R.id.message)!!.text.toString()
    /**
     * Walks the view tree depth first and clicks every Button whose text matches; it returns Unit
     * when the view is neither a match nor a group.
     */
    private fun View.click(text: String): Any = if (this is Button && this.text == text) performClick()
        else (this as? ViewGroup)?.run { (0 until childCount).forEach { getChildAt(it).click(text) } } ?: Unit

    @Test
    fun paneSwitchReplacesSameClass() {
        start()
        open(Explorer)
        val first = pane()
        // Switching to the pane that is already open must still create a new fragment, which the
        // identity check confirms.
        live.lifecycleScope.launch { SwitchLiveTvPaneAction(live)(Explorer) }
        idle()
        assertTrue(pane() is ExplorerFragment && pane() !== first)
    }

    @Test
    fun topPaneTabsAndBack() {
        start()
        open(TopPane)
        val top = pane() as TopPaneFragment
        val tabs = top.requireDialog().findViewById<TabsView>(R.id.tabs)!!
        fun shown() = tabs.selectedPosition to top.childFragmentManager.findFragmentById(R.id.content)!!::class
        assertEquals(listOf("Information", "Replay", "To come", "Other sources"), tabs.items.map { it.title })
        assertEquals(0 to InfoFragment::class, shown())
        // Right on the tabs moves from the first tab to the second, which swaps the content
        // fragment.
        tabs.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        assertEquals(1 to ReplayFragment::class, shown())
        // Back from the top pane closes it, leaving pane None and an empty container.
        act.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(vm.pane.value == None && pane() is EmptyFragment)
    }

    @Test
    fun channelCards() {
        start()
        val grid = pane().view!!.findViewById<View>(R.id.grid)
        val full = card(grid, 0) as AdaptiveChannelCardBinding
        assertEquals("Headlines" to 37, full.epgText.text.toString() to full.progress.progress)
        val rest = (1..2).map { card(grid, it) as FallbackBinding }.map { it.epgText.text.toString() to it.progress.progress }
        // Sport has no guide entry, so 0. Kids' untitled programme gets the same fallback text but
        // still reports 50 % progress.
        assertEquals(listOf("No EPG found" to 0, "No EPG found" to 50), rest)
        // A long click opens the details child while focus stays on the card.
        full.root.performLongClick()
        idle()
        assertNotNull(pane().childFragmentManager.findFragmentByTag("Details"))
        assertTrue(full.root.hasFocus())
        // Center plays the focused card from offset zero and keeps the grid open; two back presses
        // then close it down to None.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(Triple(ZERO, news, Grid), played())
        repeat(2) { key(KeyEvent.KEYCODE_BACK) }
        assertEquals(None, vm.pane.value)
    }

    @Test
    fun epgRowAndSelectAll() {
        start()
        open(HorizontalExplorer)
        val row = card(pane().view!!, 1) as FallbackBinding
        assertEquals("No EPG found", row.programTitle.text.toString())
        row.container.performClick()
        idle()
        assertEquals(Triple(ZERO, sport, None), played())
        open(Explorer)
        (card(pane().view!!.findViewById(R.id.actions), 0) as CaptionCardBinding).card.performClick()
        assertEquals(setOf(news, sport, kids), (pane() as ExplorerFragment).selected.value)
    }

    @Test
    fun channelDetails() {
        start()
        fun details(id: String) = ChannelDetailsDialog().apply { arguments = bundleOf("channel_id" to id) }
            .also { it.show(fm, id); idle() }.requireDialog().window!!.decorView
        val d = details(news.id)
        d.click("EPG")
        idle()
        assertNotNull(fm.findFragmentByTag(news.id)!!.childFragmentManager.findFragmentByTag("Epg"))
        d.click("Create a new group")
        idle()
        (fm.findFragmentByTag("Input") as DialogFragment).requireDialog().run {
            findViewById<EditText>(R.id.input)!!.setText("Fav")
            findViewById<View>(R.id.button)!!.performClick()
        }
        idle()
        assertEquals(listOf(news.id), repo.groups.value.single().channelIds)
        details("9").click("Fav")
        idle()
        assertEquals("No channel 9", message())
    }

    @Test
    fun selectionPlaysStream() {
        start()
        // Dispatches with the selection as target, then idles so the resulting message dialog or
        // player update appears.
        fun pick(c: Channel) = run { DispatchLambda(15, EpgItem(c), lazyOf(vm))(); idle() }
        // A copy with a null stream produces the error message instead of playback.
        pick(sport.copy(stream = null))
        assertEquals("No stream address", message())
        pick(news)
        val item = live.view!!.findViewById<PlayerView>(R.id.playerView).player!!.currentMediaItem!!
        assertEquals("http://127.0.0.1:9/News.ts", item.localConfiguration!!.uri.toString())
    }

    @Test
    fun homeToolbar() {
        start()
        open(BottomPane)
        // Cards 0 and 2 of the bottom pane grid: the first carries an icon, the other is the Sport
        // channel without one.
        val cards = listOf(0, 2).map { card(pane().view!!.findViewById(R.id.grid), it) as CaptionCardBinding }
        assertEquals(listOf("Home" to true, "Sport" to false), cards.map { it.title.text.toString() to (it.icon.drawable != null) })
        cards[1].card.performClick()
        idle()
        assertEquals(Triple(ZERO, sport, None), played())
    }

    @Test
    fun trackerStopsWithLastListener() {
        val (c, a, b) = Triple(TrackerController(), TrackerListener {}, TrackerListener {})
        // Removing a twice does not count against b, so tracking continues until b itself is
        // removed.
        c.add(a); c.add(b); c.remove(a); c.remove(a)
        assertTrue(c.tracker.tracking)
        c.remove(b)
        assertFalse(c.tracker.tracking)
    }
}
