package sync

import datetime.MomentFactory
import ic.Category
import ic.Playlist
import app.model.ChannelRepository
import domain.EpgSourceRepository
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playlists.PlaylistItem
import playlists.PlaylistItemRepository
import playlists.PlaylistStore

/**
 * Reads a playlist from its source address (an M3U list), stores its entries, hands the live ones
 * to live TV with the programmes of the EPG sources, stores the playlist with its last update time set to now,
 * then hands the playlists' movies and series to the VOD catalog.
 */
class PlaylistSyncer(
    private val store: PlaylistStore,
    private val items: PlaylistItemRepository,
    private val channels: ChannelRepository,
    private val epg: EpgSourceRepository,
    private val vods: app.vod.VodRepository,
) {

    suspend fun sync(playlist: Playlist): Result<Playlist> = withContext(Dispatchers.IO) {
        runCatching {
            val lines = URL(playlist.source.url).readText().lines().map { it.trim() }
            require(lines.firstOrNull()?.startsWith("#EXTM3U") == true) { "Not a playlist" }
            items.store(playlist.id, lines.zipWithNext().filter { it.first.startsWith("#EXTINF") }.map { (info, url) ->
                fun attr(name: String) = Regex("$name=\"([^\"]*)\"").find(info)?.groupValues?.get(1)
                PlaylistItem(info.substringAfterLast(','), url, attr("group-title").orEmpty(), typeOf(url), attr("tvg-logo"), attr("tvg-id"))
            })
            channels.loadGuide(epg, items)
            playlist.copy(refreshSettings = playlist.refreshSettings.copy(lastUpdate = MomentFactory.now()))
                .also(store::save)
                .also { vods.load(items, store) }
        }
    }

    private fun typeOf(url: String) = when {
        "/movie/" in url -> Category.Type.MOVIES
        "/series/" in url -> Category.Type.SERIES
        else -> Category.Type.LIVE_TV
    }
}
