/*
 * Extends PlayerFragment with the track buttons and the catch-up programme. After the base class
 * wires up the player, each of the four buttons launches TrackOptionLoader with its TrackType in
 * the view's lifecycle scope. CatchupInfoLoader is launched once with the state read from the
 * arguments, which may be null.
 */
package fr.selleren.atv.scenes.catchup_player

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.di.injection
import app.model.ChannelRepository
import catchup.player.CatchupInfoLoader
import catchup.player.ErrorDialogFactory
import catchup.player.TrackOptionLoader
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import model.CatchupState
import org.kodein.di.direct
import org.kodein.di.instance
import tracks.TrackType

/**
 * Replays a past programme of a live channel (live TV's replay tab). Arguments: "channel_id" and
 * "start", the programme's start in epoch milliseconds; a programme not found, or without a
 * stream, gives no state: nothing plays.
 */
class CatchupPlayerFragment : PlayerFragment() {

    override fun errorDialog(error: Throwable) = ErrorDialogFactory(this, error, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Each button is paired with the TrackType whose choices it opens in the track card.
        val buttons = mapOf(
            binding.aspectRatio to TrackType.ASPECT_RATIO, binding.audio to TrackType.AUDIO,
            binding.subtitles to TrackType.SUBTITLE, binding.nextEpisode to TrackType.EPISODE,
        )
        buttons.forEach { (button, type) ->
            button.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { TrackOptionLoader(this@CatchupPlayerFragment)(type) } }
        }
        viewLifecycleOwner.lifecycleScope.launch(block = CatchupInfoLoader(this, state()))
    }

    /**
     * Finds the channel by "channel_id", then the programme among its programmes whose start
     * equals "start" exactly. A missing bundle, channel, programme or stream gives null. A missing
     * "start" reads as 0, which matches only a programme that starts at the epoch.
     */
    private fun state(): CatchupState? {
        val args = arguments ?: return null
        val channels = injection.direct.instance<ChannelRepository>()
        val channel = channels.channel(args.getString("channel_id")) ?: return null
        val start = args.getLong("start")
        val stream = channels.programmesOf(channel).find { it.start == start }?.stream ?: return null
        return CatchupState(channel, CatchupState.Program(Instant.fromEpochMilliseconds(start), stream))
    }
}
