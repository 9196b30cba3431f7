package settings

import fr.selleren.atv.scenes.settings.PlaylistPage
import kotlinx.coroutines.CoroutineScope

/** The page's playlist is gone (missing or just deleted): the page closes. Runs on the main thread. */
class PlaylistLoadFailedTask(private val page: PlaylistPage, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        page.parentFragmentManager.popBackStack()
    }
}
