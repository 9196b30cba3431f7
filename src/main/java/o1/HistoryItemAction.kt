/*
 * Removes one watched entry from the history store that the kind selects, then rebuilds the
 * settings page so its row is gone. The store is resolved from the lazy only when the action runs.
 * The entry must match the type the kind expects, or the cast throws.
 */
package o1

import app.ui.SettingsSection
import kc.LiveHistory
import kc.MovieEntry
import kc.MoviesHistory
import kc.SeriesEntry
import kc.SeriesHistory
import kc.Watched

/** Deletes one history entry, then shows the page again: 3 series, 4 movies, 5 live TV. */
class HistoryItemAction(
    private val page: SettingsSection,
    private val entry: Any,
    private val resolver: Lazy<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> (resolver.value as SeriesHistory).delete(entry as SeriesEntry)
            4 -> (resolver.value as MoviesHistory).delete(entry as MovieEntry)
            else -> (resolver.value as LiveHistory).dao.delete(entry as Watched)
        }
        // The reload runs after the delete, so the rebuilt page no longer lists the entry.
        page.reload()
    }
}
