package catchup.player

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.actions.DispatchLambda
import app.dialog.ImageLoader
import app.video.AspectRatio
import com.google.android.material.button.MaterialButton
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tracks.TrackType

/**
 * Shows the choices of one track type in the player's card: [title] on top when [showTitle], the
 * card itself when [show]. Picking a choice applies it and closes the card. [completion] is the
 * continuation a coroutine body of this shape is built with; run through ImageLoader.runScoped it
 * has none.
 */
class TrackOptionUpdate(
    val fragment: CatchupPlayerFragment,
    val type: TrackType,
    val title: String,
    val showTitle: Boolean,
    val show: Boolean,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding ?: return
        binding.cardTitle.text = title
        binding.cardTitle.isVisible = showTitle
        binding.captionsCard.isVisible = show
        binding.captionsGrid.adapter = OptionAdapter(options()) { binding.captionsCard.isVisible = false }
        if (show) binding.captionsGrid.requestFocus()
    }

    private fun options(): List<Pair<String, () -> Any?>> {
        val player = fragment.viewModel?.player
        return when (type) {
            TrackType.ASPECT_RATIO -> AspectRatio.entries.map { ratio -> ImageLoader.label(ratio) to { DispatchLambda(7, fragment, ratio)() } }
            TrackType.AUDIO -> tracks(player, C.TRACK_TYPE_AUDIO)
            TrackType.SUBTITLE -> tracks(player, C.TRACK_TYPE_TEXT)
            TrackType.EPISODE -> emptyList()
        }
    }

    // One choice per track of that type that the stream carries; picking it overrides the selection.
    private fun tracks(player: ExoPlayer?, trackType: Int): List<Pair<String, () -> Any?>> {
        player ?: return emptyList()
        return player.currentTracks.groups.filter { it.type == trackType }.flatMap { group ->
            (0 until group.length).map { i ->
                val format = group.getTrackFormat(i)
                (format.label ?: format.language ?: "${i + 1}") to {
                    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                        .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, i)).build()
                }
            }
        }
    }

    private class OptionAdapter(val options: List<Pair<String, () -> Any?>>, val close: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = options.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(MaterialButton(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (label, action) = options[position]
            (holder.itemView as MaterialButton).text = label
            holder.itemView.setOnClickListener { action(); close() }
        }
    }
}
