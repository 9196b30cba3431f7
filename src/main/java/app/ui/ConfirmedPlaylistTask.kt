package app.ui

import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The delete was confirmed: the playlist is removed, and the page, rebuilt, finds it gone and closes. */
class ConfirmedPlaylistTask(private val page: PlaylistPage, private val playlist: Playlist, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.playlistStore.remove(playlist)
        withContext(Dispatchers.Main) { page.reload() }
    }
}
