/*
 * Loads the playlists and builds one link per playlist, followed by refresh-all and add-playlist
 * rows. Only when at least one playlist exists does it add an EPG header, a link per EPG source
 * and an add-source row. The list is published to page.playlistItems.
 */
package app.ui

import fr.selleren.atv.scenes.settings.RootPage

import actions.ItemAction
import callbacks.ClickCallback
import com.staff.lvnew.R
import app.di.injection
import domain.EpgSourceRepository
import entities.CredentialsPlaylistSource
import entities.UrlPlaylistSource
import navigation.SettingsActions
import org.kodein.di.direct
import org.kodein.di.instance

class PlaylistSectionBuilder(private val page: RootPage) {

    suspend fun build() {
        val items: MutableList<Any> = mutableListOf()
        val playlists = page.playlistRepository.value.getPlaylists()

        items.add(HeaderItem("Playlists"))
        playlists.forEach {
            // This when is used as a value with no else, so a new source type will not compile
            // until it is handled here. Both current types show the playlist's name.
            val title = when (it.source) {
                is UrlPlaylistSource, is CredentialsPlaylistSource -> it.name
            }
            items.add(LinkItem(title, ItemAction(it, 4)))
        }

        // The lambda captures the playlists loaded in this build, so refresh-all acts on that list
        // and not on a later one.
        items.add(
            ActionItem(
                title = page.getString(R.string.refresh_all_playlists),
                action = { page.refreshAll(playlists) },
            )
        )

        items.add(LinkItem(page.getString(R.string.add_a_playlist), SettingsActions.addPlaylist))

        // With no playlists the list is published at this point, so the EPG section is left out
        // entirely.
        if (playlists.isEmpty()) {
            page.playlistItems.value = items
            return
        }

        items.add(HeaderItem(page.getString(R.string.epg)))

        val epg = injection.direct.instance<EpgSourceRepository>()

        // If loading the sources fails, it is treated as having none, so only the add-source row
        // follows the header.
        epg.getSources().getOrDefault(emptyList()).forEach {
            items.add(LinkItem(it.name, ClickCallback(it, 29)))
        }

        items.add(LinkItem(page.getString(R.string.add_a_source), SettingsActions.addSource))

        page.playlistItems.value = items
    }
}
