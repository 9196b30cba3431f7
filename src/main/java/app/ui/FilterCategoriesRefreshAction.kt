/*
 * It runs as a suspend task: it saves the filter through the injected repository on the caller's
 * dispatcher, then switches to Dispatchers.Main before calling page.show().
 */
package app.ui

import fr.selleren.atv.scenes.settings.FilterCategoriesPage
import ic.Filter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playlists.PlaylistItemRepository

/** Saves a category's new refresh flag and shows the list again. */
class FilterCategoriesRefreshAction(private val page: FilterCategoriesPage, private val filter: Filter, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        inject<PlaylistItemRepository>().value.saveFilter(filter)
        withContext(Dispatchers.Main) { page.show() }
    }
}
