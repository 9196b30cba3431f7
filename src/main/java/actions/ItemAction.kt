package actions

import androidx.core.os.bundleOf
import fr.selleren.atv.scenes.settings.PlaylistPage
import ic.Playlist
import navigation.SettingsActions

/** Opens the page of the item it holds; kind 4, the only one used, is a playlist's page. */
class ItemAction(private val item: Any, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = SettingsActions.open(
        PlaylistPage().apply { arguments = bundleOf(PlaylistPage.key(7) to (item as Playlist).id) }
    )
}
