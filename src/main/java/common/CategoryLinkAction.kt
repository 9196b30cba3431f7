package common

import androidx.core.os.bundleOf
import fr.selleren.atv.scenes.settings.FilterCategoriesPage
import ic.Category
import ic.Playlist
import navigation.SettingsActions

/** Opens the categories of a playlist for one kind of content: 1 movies, 2 series, 3 live TV. */
class CategoryLinkAction(private val playlist: Playlist, private val kind: Int) : () -> Unit {
    override fun invoke() = SettingsActions.open(
        FilterCategoriesPage().apply { arguments = bundleOf("playlist" to playlist.id, "type" to Category.Type.entries[kind - 1]) }
    )
}
