package app.ui

import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.PlaylistSyncer

/**
 * Syncs the page's playlist through PlaylistSyncer; syncRunning is held from creation to the end,
 * so a press made meanwhile starts no second sync.
 */
class PlaylistSyncAction(private val page: PlaylistPage, private val playlist: Playlist, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    init {
        page.syncRunning = true
    }

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { page.reload() }
        inject<PlaylistSyncer>().value.sync(playlist)
        page.syncRunning = false
        withContext(Dispatchers.Main) { page.reload() }
    }
}
