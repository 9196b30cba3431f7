/*
 * Hosts the live player and the panes drawn over it, all driven by the view model's pane flow.
 * Each pane value enables the back callback, swaps the pane fragment through
 * SwitchLiveTvPaneAction and moves focus. Any pane but None falls back to None after the auto-hide
 * delay, which restarts on each pane change or key press. An EPG selection plays the channel and
 * records it in LiveHistory, and player errors show kind-9 dialogs.
 */
package fr.selleren.atv.scenes.live

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import app.actions.DispatchLambda
import app.catalog.CatalogFragment
import app.di.injection
import app.dialog.DialogInfo
import app.dialog.ImageLoader
import app.live.explorer.ExplorerFragment
import app.live.toppane.PaneBackCallback
import app.livetv.FragmentLiveTvBindingInflater
import app.livetv.EpgItem
import app.livetv.LiveTvPane
import app.livetv.SwitchLiveTvPaneAction
import app.model.ChannelRepository
import app.player.CatchupViewModel
import com.staff.lvnew.R
import kc.LiveHistory
import kc.Watched
import mc.KeyBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage
import kotlin.reflect.KClass

/**
 * The start screen: the pane the view model names is shown in R.id.container and takes the focus. With no pane,
 * the arrows open one, OK opens the channel grid, MENU opens the settings and the contents key the
 * VOD catalog (back closes it).
 */
class LiveTvFragment : Fragment() {
    val viewModel by activityViewModels<LiveTvViewModel>()
    private val backCallback = PaneBackCallback(this, 7)
    private val settings get() = injection.direct.instance<mc.ViewModel>()
    /**
     * The pending channel change. zap cancels it before starting another, so only the last press
     * within the delay plays.
     */
    private var zapping: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys in a dialog over a pane restart the auto-hide delay too.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Registered recursively, so dialogs of nested child fragments are covered too. The
            // listener returns false, so the dialog still handles the key.
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                (f as? DialogFragment)?.dialog?.setOnKeyListener { _, _, _ -> viewModel.keys.value++; false }
            }
        }, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLiveTvBindingInflater(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        view.isFocusable = true
        // Only key-down events reach onKey, so each press is handled once.
        view.setOnKeyListener { _, keyCode, event -> event.action == KeyEvent.ACTION_DOWN && onKey(keyCode) }
        val switchPane = SwitchLiveTvPaneAction(this)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pane.collect { pane ->
                backCallback.isEnabled = pane != LiveTvPane.None
                switchPane(pane)
                // Posted so the focus request runs after the current main-thread work, when the
                // switched pane can have its views. With no pane open, the root view takes focus
                // so onKey gets the keys.
                view.post { (if (pane == LiveTvPane.None) view else view.findViewById<View>(R.id.container)).requestFocus() }
            }
        }
        val player = injection.direct.instance<CatchupViewModel>()
        view.findViewById<PlayerView>(R.id.playerView).player = player.player
        fun show(kind: Int, payload: Any) = showMessage { DispatchLambda(kind, this, payload)() as DialogInfo }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.epg.selection.filterNotNull().collect {
                // A channel without a stream is played with an empty address. A failed play shows
                // kind 8 and skips the history.
                val result = player.play(it.item.channel.stream.orEmpty())
                if (result.isFailure) show(8, result)
                else injection.direct.instance<LiveHistory>().add(it.item.channel.run { Watched(id, name) })
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the waiting delay whenever the pane or the key count changes, so
            // the countdown starts over.
            combine(viewModel.pane, viewModel.keys) { pane, _ -> pane }.collectLatest {
                if (it != LiveTvPane.None) delay(settings.liveUi.autoHideDelay).also { viewModel.pane.value = LiveTvPane.None }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The finally block releases the player when this collector is cancelled with the
            // view's lifecycle scope.
            try { player.playerState.error.filterNotNull().collect { show(9, it) } } finally { player.release() }
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.pane.value == LiveTvPane.None) requireView().requestFocus()
    }

    private fun onKey(keyCode: Int): Boolean {
        // The four colour key codes follow on from KEYCODE_PROG_RED. So KEYCODE_PROG_YELLOW, two
        // past it, gives "PROG_YELLOW", and any other code gives null.
        val key = listOf("RED", "GREEN", "YELLOW", "BLUE").getOrNull(keyCode - KeyEvent.KEYCODE_PROG_RED)?.let { "PROG_$it" }
        // Arms that return early leave the pane unchanged. A colour key with a stored binding
        // opens the pane of the same name, and an unbound one asks for a binding. Any other key
        // returns false and is not consumed.
        viewModel.pane.value = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> LiveTvPane.Grid
            KeyEvent.KEYCODE_DPAD_UP -> LiveTvPane.TopPane
            KeyEvent.KEYCODE_DPAD_DOWN -> LiveTvPane.BottomPane
            KeyEvent.KEYCODE_DPAD_LEFT -> LiveTvPane.Explorer
            KeyEvent.KEYCODE_DPAD_RIGHT -> LiveTvPane.HorizontalExplorer
            KeyEvent.KEYCODE_MENU -> return true.also { findNavController().navigate(R.id.open_settings) }
            KeyEvent.KEYCODE_TV_CONTENTS_MENU -> return true.also {
                childFragmentManager.commit { replace(R.id.container, CatalogFragment()); addToBackStack(null) }
            }
            KeyEvent.KEYCODE_CHANNEL_UP -> return zap(1)
            KeyEvent.KEYCODE_CHANNEL_DOWN -> return zap(-1)
            else -> settings.liveUi.bindings()[key ?: return false]?.let { LiveTvPane.valueOf(it.name) }
                ?: return true.also { askBinding(key) }
        }
        return true
    }

    /** Plays the channel [step] away after the zapping delay, replacing a waiting zap. */
    private fun zap(step: Int): Boolean {
        zapping?.cancel()
        zapping = viewLifecycleOwner.lifecycleScope.launch {
            delay(settings.liveUi.zappingDelay())
            val channels = injection.direct.instance<ChannelRepository>().channels.value
            // indexOf gives -1 when nothing is selected. So step 1 picks index 0, the first
            // channel, while step -1 gives -2 and no channel. Past either end there is no
            // wrap-around.
            channels.getOrNull(channels.indexOf(viewModel.epg.selection.value?.item?.channel) + step)
                ?.let { DispatchLambda(15, EpgItem(it), lazyOf(viewModel))() }
        }
        return true
    }

    /** Asks which pane an unbound colour key opens. */
    private fun askBinding(key: String) {
        // The dialog items follow KeyBinding.entries order, so index i maps straight back to the
        // chosen binding.
        val choices = KeyBinding.entries.map { it.describe() }.toTypedArray()
        AlertDialog.Builder(requireContext()).setTitle(ImageLoader.label(key)).setItems(choices) { _, i ->
            KeyBinding.entries[i].let { settings.setBinding(key, it); viewModel.pane.value = LiveTvPane.valueOf(it.name) }
        }.show()
    }

    /**
     * Gives the enter and exit animations for a pane class: none for no pane or EmptyFragment, a
     * left slide for the explorer and a fade for all others.
     */
    fun animationsFor(pane: KClass<*>?): Pair<Int, Int> = when (pane) {
        null, EmptyFragment::class -> 0 to 0
        ExplorerFragment::class -> R.anim.slide_in_from_left to R.anim.slide_out_to_left
        else -> android.R.anim.fade_in to android.R.anim.fade_out
    }
}
