package app.ui

import android.net.Uri
import app.actions.DispatchLambda
import app.dialog.DialogInfo
import com.staff.lvnew.R
import entities.CredentialsPlaylistSource
import entities.UrlPlaylistSource
import fr.selleren.atv.scenes.settings.RootPage
import fr.selleren.atv.scenes.settings.SettingsFragment
import ic.Credentials
import ic.Playlist
import ic.PlaylistDetails
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.PlaylistSyncer
import util.showMessage

/** Syncs each playlist from its source, then shows the section again. */
fun RootPage.refreshAll(playlists: List<Playlist>) = launchTask {
    playlists.forEach { inject<PlaylistSyncer>().value.sync(it) }
    withContext(Dispatchers.Main) { reload() }
}

/** Asks for the address of a new playlist on the settings screen's root page. */
fun askPlaylist(screen: SettingsFragment) {
    val root = screen.childFragmentManager.findFragmentById(R.id.left) as RootPage
    Input.create(root.getString(R.string.add_a_playlist), "") { root.addPlaylist(it) }.show(root.childFragmentManager, "Input")
}

/**
 * A playlist is added once it has been read from [url]; one with a username and a password in its
 * address keeps them as its credentials. A refused one is not stored and shows DispatchLambda 16.
 */
fun RootPage.addPlaylist(url: String) = launchTask {
    val uri = Uri.parse(url)
    val username = uri.getQueryParameter("username")
    val password = uri.getQueryParameter("password")
    val source = if (username != null && password != null) CredentialsPlaylistSource(url, username, password) else UrlPlaylistSource(url)
    val details = PlaylistDetails(Credentials(username.orEmpty(), uri.scheme == "https"))
    inject<PlaylistSyncer>().value.sync(Playlist(UUID.randomUUID().toString(), uri.host ?: url, source, details))
        .onSuccess { withContext(Dispatchers.Main) { reload() } }
        .onFailure { showMessage { DispatchLambda(16, this@addPlaylist, it)() as DialogInfo } }
}
