package ic

import datetime.Moment
import datetime.MomentFactory
import entities.PlaylistSource
import java.io.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import playlists.PlaylistItem

/** A stored playlist: where it is read from, what its page edits, and when it was last read. */
data class Playlist(
    val id: String,
    val name: String,
    val source: PlaylistSource,
    val details: PlaylistDetails = PlaylistDetails(),
    val preferHls: Boolean = false,
    val refreshSettings: RefreshSettings = RefreshSettings(),
    val linkedItems: LinkedItems = LinkedItems(),
) : Serializable

data class PlaylistDetails(val login: Credentials = Credentials(), val expiresAt: Moment? = null) : Serializable {
    fun credentials() = login
    fun expiration() = expiresAt
}

data class Credentials(
    val username: String = "",
    val ssl: Boolean = false,
    val extras: Map<String, String> = emptyMap(),
) : Serializable {
    fun extra(key: String): String? = extras[key]
}

/** The refresh flags per kind of content, the refresh interval, and when the playlist was last read. */
data class RefreshSettings(
    val live: Boolean = true,
    val vod: Boolean = true,
    val series: Boolean = true,
    val intervalDuration: Duration = 1.days,
    val lastUpdate: Moment = MomentFactory.ofEpoch(0L),
) : Serializable

data class LinkedItems(val items: List<PlaylistItem> = emptyList()) : Serializable
