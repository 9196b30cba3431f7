/*
 * Holds the view model and binding that subclasses and helpers reach through the public fields.
 * The view model comes from the injector in onCreate and is released in onDestroy. The binding
 * lives from onCreateView to onDestroyView. onViewCreated hides the track card, attaches the
 * player, makes play/pause toggle playWhenReady and starts two collectors in the view's lifecycle
 * scope: one for aspect ratio and one for errors.
 */
package fr.selleren.atv.scenes.catchup_player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.injection
import app.dialog.DialogInfo
import app.player.CatchupViewModel
import app.ui.bindings.FragmentVodPlayerBinding
import catchup.player.VodPlayerInflater
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage

/**
 * A player screen on fragment_vod_player: its view model (null once the screen is destroyed) plays
 * into the player view, which follows the stored aspect ratio; a playback error shows [errorDialog].
 */
abstract class PlayerFragment : Fragment() {
    var viewModel: CatchupViewModel? = null
    var binding: FragmentVodPlayerBinding? = null

    abstract fun errorDialog(error: Throwable): () -> DialogInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = injection.direct.instance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VodPlayerInflater(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val viewModel = viewModel ?: return
        binding.captionsCard.isVisible = false
        binding.playerView.player = viewModel.player
        binding.playPause.setOnClickListener { viewModel.player.run { playWhenReady = !playWhenReady } }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playerState.aspectRatio.collect { binding.playerView.resizeMode = it.resizeMode }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playerState.error.filterNotNull().collect {
                showMessage(errorDialog(it))
                // Clearing the error after showing it means a later equal error is emitted again.
                // It also means a collector started for a new view does not show the old error a
                // second time.
                viewModel.playerState.error.value = null
            }
        }
    }

    override fun onDestroyView() {
        // The player view is detached before the binding goes, because the view model and its
        // player outlive the view.
        binding?.playerView?.player = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel?.release()
        viewModel = null
        super.onDestroy()
    }
}
