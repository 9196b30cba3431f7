/*
 * Runs a playlist action on a page, picked by step: a sync, the confirmed task, or a confirmation
 * prompt that leads to the confirmed task.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import com.staff.lvnew.R
import app.dialog.ImageLoader
import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.Playlist
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistAction(private val page: PlaylistPage, private val playlist: Playlist, private val step: Int) :
    () -> Unit {
    override fun invoke() {
        when (step) {
            0 -> {
                // If a sync is already running, this click does nothing.
                if (!page.syncRunning) page.launchTask(PlaylistSyncAction(page, playlist, null))
            }

            1 -> {
                // Runs off the main thread in the page's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                page.lifecycleScope.launch(Dispatchers.Default, block = ConfirmedPlaylistTask(page, playlist, null))
            }

            // Asks for confirmation first, then runs step 1
            else -> ImageLoader.showConfirm(
                page,
                page.getString(R.string.please_confirm_your_choice),
                true,
                PlaylistAction(page, playlist, 1)
            )
        }
    }
}
