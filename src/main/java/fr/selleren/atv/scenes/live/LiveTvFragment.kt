package fr.selleren.atv.scenes.live

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import app.actions.DispatchLambda
import app.catalog.CatalogFragment
import app.di.injection
import app.dialog.DialogInfo
import app.live.explorer.ExplorerFragment
import app.live.toppane.PaneBackCallback
import app.livetv.FragmentLiveTvBindingInflater
import app.livetv.LiveTvPane
import app.livetv.SwitchLiveTvPaneAction
import app.player.CatchupViewModel
import com.staff.lvnew.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage
import kotlin.reflect.KClass

/**
 * The start screen: the pane the view model names is shown in R.id.container. With no pane,
 * the arrows open one, OK opens the channel grid, MENU opens the settings and the contents key the
 * VOD catalog (back closes it).
 */
class LiveTvFragment : Fragment() {
    val viewModel by activityViewModels<LiveTvViewModel>()
    private val backCallback = PaneBackCallback(this, 7)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLiveTvBindingInflater(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        view.isFocusable = true
        view.setOnKeyListener { _, keyCode, event -> event.action == KeyEvent.ACTION_DOWN && onKey(keyCode) }
        val switchPane = SwitchLiveTvPaneAction(this)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pane.collect { pane ->
                backCallback.isEnabled = pane != LiveTvPane.None
                switchPane(pane)
                if (pane == LiveTvPane.None) view.requestFocus()
            }
        }
        val player = injection.direct.instance<CatchupViewModel>()
        view.findViewById<PlayerView>(R.id.playerView).player = player.player
        fun show(kind: Int, payload: Any) = showMessage { DispatchLambda(kind, this, payload)() as DialogInfo }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.epg.selection.filterNotNull().collect {
                val result = player.play(it.item.channel.stream.orEmpty())
                if (result.isFailure) show(8, result)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try { player.playerState.error.filterNotNull().collect { show(9, it) } } finally { player.release() }
        }
    }

    private fun onKey(keyCode: Int): Boolean {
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
            else -> return false
        }
        return true
    }

    fun animationsFor(pane: KClass<*>?): Pair<Int, Int> = when (pane) {
        null, EmptyFragment::class -> 0 to 0
        ExplorerFragment::class -> R.anim.slide_in_from_left to R.anim.slide_out_to_left
        else -> android.R.anim.fade_in to android.R.anim.fade_out
    }
}
