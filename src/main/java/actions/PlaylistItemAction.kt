package actions

import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.LinkedItems
import ic.Playlist
import playlists.PlaylistItem

/** Unlinks [item] from the playlist (kind 7, the only one used), stores it and rebuilds the page. */
class PlaylistItemAction(
    private val page: PlaylistPage,
    private val playlist: Playlist,
    private val item: PlaylistItem,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        page.playlistStore.save(playlist.copy(linkedItems = LinkedItems(playlist.linkedItems.items - item)))
        page.reload()
    }
}
