/*
 * The title and two flags are chosen per track type and destructured from a Triple. They are then
 * passed with the track type to ImageLoader.runScoped inside a TrackOptionUpdate.
 */
package catchup.player

import com.staff.lvnew.R
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment
import app.dialog.ImageLoader
import tracks.TrackType

// Resolves the title and flags for the selected track type and hands them to TrackOptionUpdate.
class TrackOptionLoader(val fragment: CatchupPlayerFragment) : suspend (TrackType) -> Unit {

    override suspend fun invoke(item: TrackType) {
        val (title, showTitle, show) = if (item == TrackType.ASPECT_RATIO) {
            Triple(fragment.getString(R.string.aspect_ratio), true, true)
        } else if (item == TrackType.AUDIO) {
            Triple(fragment.getString(R.string.audio), true, true)
        } else if (item == TrackType.SUBTITLE) {
            Triple(fragment.getString(R.string.subtitles), true, true)
        } else if (item == TrackType.EPISODE) {
            // Episodes get no title, and both flags are false.
            Triple("", false, false)
        } else {
            // Any track type other than these four throws.
            throw NoWhenBranchMatchedException()
        }
        ImageLoader.runScoped(TrackOptionUpdate(fragment, item, title, showTitle, show, null))
    }
}
