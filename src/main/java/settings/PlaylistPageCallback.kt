package settings

import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.Credentials
import ic.LinkedItems
import ic.Playlist
import kotlin.time.Duration
import playlists.PlaylistItem

/**
 * The edit of one PlaylistPage row, picked by kind: 0-2 the live, vod and series refresh flags,
 * 3 the refresh interval, 4 links an item, 5 the name, 6 the username, 7 and 8 the two extra
 * login fields, 9 ssl, 10 prefer HLS. The changed playlist is stored and the page rebuilt.
 */
class PlaylistPageCallback(private val page: PlaylistPage, private val playlist: Playlist, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val refresh = playlist.refreshSettings
        val login = playlist.details.credentials()
        fun withLogin(changed: Credentials) = playlist.copy(details = playlist.details.copy(login = changed))
        page.playlistStore.save(
            when (kind) {
                0 -> playlist.copy(refreshSettings = refresh.copy(live = value as Boolean))
                1 -> playlist.copy(refreshSettings = refresh.copy(vod = value as Boolean))
                2 -> playlist.copy(refreshSettings = refresh.copy(series = value as Boolean))
                3 -> playlist.copy(refreshSettings = refresh.copy(intervalDuration = value as Duration))
                4 -> playlist.copy(linkedItems = LinkedItems(playlist.linkedItems.items + value as PlaylistItem))
                5 -> playlist.copy(name = value as String)
                6 -> withLogin(login.copy(username = value as String))
                // The page reads these two fields under its keys 11 and 13.
                7, 8 -> withLogin(login.copy(extras = login.extras + (PlaylistPage.key(kind * 2 - 3) to value as String)))
                9 -> withLogin(login.copy(ssl = (value as String).toBoolean()))
                else -> playlist.copy(preferHls = value as Boolean)
            }
        )
        page.reload()
    }
}
