package entities

import java.io.Serializable

/** Where a playlist is read from. */
sealed interface PlaylistSource : Serializable {
    val url: String
}

data class UrlPlaylistSource(override val url: String) : PlaylistSource

/** A provider address that carries the account's username and password. */
data class CredentialsPlaylistSource(override val url: String, val username: String, val password: String) : PlaylistSource
