/*
 * Wraps one ExoPlayer that is built on first use and attaches a listener that copies playback
 * errors into playerState.error. play returns a Result, so a blank address or an exception from
 * the player comes back as a failure instead of being thrown.
 */
package app.player

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.video.AspectRatio
import kotlinx.coroutines.flow.MutableStateFlow
import model.CatchupState

/** Plays a stream through media3's ExoPlayer; the catchup and VOD player screens share it. */
class CatchupViewModel(val context: Context) {
    val playerState = PlayerState()

    val player: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    playerState.error.value = error
                }
            })
        }
    }

    /** Hands the programme's catchup stream to the player. */
    fun play(state: CatchupState): Result<Unit> = play(state.program.stream)

    fun play(uri: String): Result<Unit> = runCatching {
        // require throws IllegalArgumentException, which runCatching turns into the failed Result.
        require(uri.isNotBlank()) { "No stream address" }
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.play()
    }

    fun stop() {
        player.stop()
        // Clearing the items means the next play starts from an empty playlist.
        player.clearMediaItems()
    }

    fun release() = player.release()

    class PlayerState {
        val aspectRatio = MutableStateFlow(AspectRatio.FIT)
        val error = MutableStateFlow<Throwable?>(null)
    }
}
