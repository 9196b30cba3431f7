package live

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import app.actions.DispatchLambda
import app.adapter.BindingViewHolder
import app.channels.HomeState
import app.di.injection
import app.dialog.DialogInfo
import app.epg.HorizontalExplorerFragment
import app.live.explorer.ExplorerFragment
import app.live.toppane.EpgConstants
import app.live.toppane.ReplayFragment
import app.live.toppane.TopPaneFragment
import app.live.toppane.TopPaneTab
import app.livetv.LiveTvPane
import app.livetv.SwitchLiveTvPaneAction
import app.model.Channel
import app.model.ChannelRepository
import app.model.EpgInfo
import app.ui.bindings.AdaptiveChannelCardBinding
import app.ui.bindings.CaptionCardBinding
import app.ui.bindings.FallbackBinding
import app.ui.bottompane.BottomPaneFragment
import app.ui.channel.GridFragment
import app.work.TrackerController
import app.work.TrackerListener
import com.staff.lvnew.R
import fr.selleren.atv.scenes.live.EmptyFragment
import fr.selleren.atv.scenes.live.LiveTvFragment
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelDetailsDialog
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelEpgDialog
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import kotlin.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveTvTest {
    private val repo get() = injection.direct.instance<ChannelRepository>()
    private val now = System.currentTimeMillis()
    // 37.5 % of the programme has run; Sport has no EPG, Kids an EPG without a title.
    private val news = Channel("1", "News", "/no/logo.png", EpgInfo("Headlines", null, now - 37_500_000, now + 62_500_000))
    private val sport = Channel("2", "Sport")
    private val kids = Channel("3", "Kids", null, EpgInfo(null, null, now - 50_000_000, now + 50_000_000))
    private lateinit var activity: MainActivity
    private lateinit var live: LiveTvFragment

    private fun start() {
        repo.channels.value = listOf(news, sport, kids)
        repo.programmes.value = mapOf("1" to listOf(EpgInfo("Morning", null, now - 9_000_000, now - 5_000_000, "http://127.0.0.1/a.ts")))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        live = activity.navHost.childFragmentManager.primaryNavigationFragment as LiveTvFragment
    }

    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
    private fun pane() = live.childFragmentManager.findFragmentById(R.id.container)
    private fun open(p: LiveTvPane) {
        live.viewModel.pane.value = p
        settle()
    }
    private fun card(grid: RecyclerView, i: Int) =
        ((grid.findViewHolderForAdapterPosition(i) as ItemBridgeAdapter.ViewHolder).viewHolder as BindingViewHolder.ViewHolder<*>).binding

    @Test
    fun paneSwitchReplacesEvenWithTheSameClassAndMenuOpensSettings() {
        start()
        assertTrue(pane() is GridFragment)
        open(LiveTvPane.Explorer)
        val first = pane()
        assertTrue(first is ExplorerFragment)
        live.lifecycleScope.launch { SwitchLiveTvPaneAction(live)(LiveTvPane.Explorer) }
        settle()
        assertTrue(pane() is ExplorerFragment)
        assertNotSame(first, pane())
        open(LiveTvPane.None)
        live.requireView().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        settle()
        assertEquals(R.id.settings, activity.navHost.navController.currentDestination!!.id)
    }

    @Test
    fun topPaneShowsFourTabsSwitchesAndClosesOnBack() {
        start()
        live.viewModel.epg.selection.value = app.livetv.EpgSelection(app.livetv.EpgItem(news), Duration.ZERO)
        open(LiveTvPane.TopPane)
        val top = pane() as TopPaneFragment
        val tabs = top.requireDialog().findViewById<fr.selleren.atv.ui.views.TabsView>(R.id.tabs)
        assertEquals(listOf("Information", "Replay", "To come", "Other sources"), tabs.items.map { it.title })
        assertEquals(0, tabs.selectedPosition)
        assertTrue(top.childFragmentManager.findFragmentById(R.id.content) is EpgConstants)
        top.selectedTab.value = TopPaneTab.Replay
        settle()
        assertEquals(1, tabs.selectedPosition)
        assertTrue(top.childFragmentManager.findFragmentById(R.id.content) is ReplayFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(LiveTvPane.None, live.viewModel.pane.value)
        assertTrue(pane() is EmptyFragment)
    }

    @Test
    fun channelCardsShowEpgProgressAndClick() {
        start()
        val grid = (pane() as GridFragment).requireView().findViewById<RecyclerView>(R.id.grid)
        val full = card(grid, 0) as AdaptiveChannelCardBinding
        assertEquals("Headlines", full.epgText.text.toString())
        assertEquals(37, full.progress.progress)
        for (i in 1..2) {
            val fallback = card(grid, i) as FallbackBinding
            assertEquals("No EPG found", fallback.epgText.text.toString())
            assertEquals(if (i == 1) 0 else 50, fallback.progress.progress)
        }
        assertTrue(full.root.performLongClick())
        settle()
        val details = pane()!!.childFragmentManager.findFragmentByTag("Details") as ChannelDetailsDialog
        assertEquals(news, details.channel)
        full.root.performClick()
        settle()
        assertEquals(news, live.viewModel.epg.selection.value!!.item.channel)
        assertEquals(LiveTvPane.None, live.viewModel.pane.value)
    }

    @Test
    fun epgRowSelectsAtZeroOffsetAndExplorerSelectsAll() {
        start()
        open(LiveTvPane.HorizontalExplorer)
        val row = card((pane() as HorizontalExplorerFragment).requireView() as RecyclerView, 1) as FallbackBinding
        assertEquals("Sport", row.fallbackText.text.toString())
        row.container.performClick()
        settle()
        val selection = live.viewModel.epg.selection.value!!
        assertEquals(sport to Duration.ZERO, selection.item.channel to selection.offset)
        assertEquals(LiveTvPane.None, live.viewModel.pane.value)
        open(LiveTvPane.Explorer)
        val explorer = pane() as ExplorerFragment
        (card(explorer.requireView().findViewById(R.id.actions), 0) as CaptionCardBinding).card.performClick()
        assertEquals(setOf(news, sport, kids), explorer.selected.value)
    }

    @Test
    fun channelDetailsEpgNewGroupAndError() {
        start()
        ChannelDetailsDialog().apply { arguments = bundleOf("channel_id" to "1") }.show(live.childFragmentManager, "D")
        settle()
        val details = live.childFragmentManager.findFragmentByTag("D") as ChannelDetailsDialog
        val buttons = details.requireDialog().window!!.decorView.allButtons()
        buttons.first { it.text == "EPG" }.performClick()
        settle()
        val epg = details.childFragmentManager.findFragmentByTag("Epg") as ChannelEpgDialog
        assertTrue((epg.requireView() as android.view.ViewGroup).getChildAt(0).let { it as TextView }.text.endsWith("Morning"))
        buttons.first { it.text == "Create a new group" }.performClick()
        settle()
        val input = live.childFragmentManager.findFragmentByTag("Input") as DialogFragment
        input.requireDialog().findViewById<EditText>(R.id.input).setText("Fav")
        input.requireDialog().findViewById<View>(R.id.button).performClick()
        settle()
        assertEquals(listOf("1"), repo.groups.value.single { it.name == "Fav" }.channelIds)
        // A dialog whose channel is gone shows DispatchLambda 10's error instead.
        ChannelDetailsDialog().apply { arguments = bundleOf("channel_id" to "9") }.show(live.childFragmentManager, "E")
        settle()
        (live.childFragmentManager.findFragmentByTag("E") as DialogFragment).requireDialog().window!!.decorView
            .allButtons().first { it.text == "Fav" }.performClick()
        settle()
        val message = activity.navHost.childFragmentManager.findFragmentByTag("Message") as DialogFragment
        assertEquals("No channel 9", message.requireDialog().findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun homeToolbarPicksAStateAndErrorDialogs() {
        start()
        open(LiveTvPane.BottomPane)
        val grid = (pane() as BottomPaneFragment).requireView().findViewById<RecyclerView>(R.id.grid)
        val home = card(grid, 0) as CaptionCardBinding
        val sportCard = card(grid, 2) as CaptionCardBinding
        assertEquals("Home" to "Sport", home.title.text.toString() to sportCard.title.text.toString())
        assertTrue(home.icon.drawable != null && sportCard.icon.drawable == null)
        assertEquals(HomeState, (pane() as BottomPaneFragment).picker.selected.value)
        sportCard.card.performClick()
        settle()
        assertEquals(sport, live.viewModel.epg.selection.value!!.item.channel)
        val failed = DispatchLambda(8, live, Result.failure<Unit>(IOException("offline"))).invoke() as DialogInfo
        val playback = DispatchLambda(9, live, IOException("gone")).invoke() as DialogInfo
        assertEquals("offline" to "Playback failed: gone", failed.body to playback.body)
    }

    @Test
    fun trackerStopsOnlyWhenItsLastListenerGoes() {
        val controller = TrackerController()
        val a = TrackerListener {}
        val b = TrackerListener {}
        controller.add(a)
        controller.add(b)
        controller.remove(a)
        controller.remove(a)
        assertTrue(controller.tracker.tracking)
        controller.remove(b)
        assertFalse(controller.tracker.tracking)
    }
}

private fun View.allButtons(): List<Button> = when (this) {
    is Button -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allButtons() }
    else -> emptyList()
}
