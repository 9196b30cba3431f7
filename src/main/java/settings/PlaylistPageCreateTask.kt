/*
 * When a playlist page opens, finds the playlist named by the id in the page's arguments. If its
 * next refresh moment is at or before now and no sync is already running, starts a sync in the
 * given scope. A missing id or an unknown playlist ends the task without doing anything.
 */
package settings

import app.ui.PlaylistSyncAction
import datetime.MomentFactory
import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.nextRefresh
import kotlinx.coroutines.CoroutineScope
import playlists.PlaylistStoreImpl

/** When the page opens, a playlist whose next refresh moment has passed is synced. */
class PlaylistPageCreateTask(private val page: PlaylistPage, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = page.arguments?.getString(PlaylistPage.key(7)) ?: return
        val playlist = (page.playlistStore as PlaylistStoreImpl).findPlaylist(id).getOrNull() ?: return
        if (nextRefresh(playlist).epochMillis <= MomentFactory.now().epochMillis && !page.syncRunning) {
            PlaylistSyncAction(page, playlist, null)(scope)
        }
    }
}
