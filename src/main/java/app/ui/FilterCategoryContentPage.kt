package app.ui

import ic.Category
import navigation.SettingsActions
import playlists.PlaylistItemRepository

/** The entries of one category ("category_id") of one kind of content ("type"), by title. */
open class FilterCategoryContentPage : SettingsSection() {
    @Suppress("DEPRECATION")
    open val type: Category.Type get() = requireArguments().getSerializable("type") as Category.Type

    override suspend fun getItems(): List<Any> {
        val id = requireArguments().getString("category_id")!!
        return listOf(HeaderItem(id)) + inject<PlaylistItemRepository>().value.loadAll().getOrDefault(emptyList())
            .filter { it.group == id && it.type == type }
            .map { ActionItem(it.title, SettingsActions.infoRow, next = false) }
    }
}
