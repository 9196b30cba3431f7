/*
 * Assembles the settings root page: the playlist and account sections, a display header with links
 * to the live TV and VOD settings, then a history header with one link for each content kind.
 */
package fr.selleren.atv.scenes.settings

import androidx.core.os.bundleOf
import app.ui.AccountSectionBuilder
import app.ui.HeaderItem
import app.ui.HistoryItems
import app.ui.LinkItem
import app.ui.LiveUiSettingsItems
import app.ui.PlaylistSectionBuilder
import app.ui.SettingsSection
import app.ui.VodSettingsItems
import app.ui.inject
import com.staff.lvnew.R
import domain.AccountRepository
import ic.Category
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.SettingsActions
import playlists.PlaylistStore

/**
 * The left pane of the settings screen: the playlists section, the account section, then links to
 * the display settings and the history pages.
 */
class RootPage : SettingsSection() {
    val accountRepository: Lazy<AccountRepository> = inject()
    val playlistRepository: Lazy<PlaylistStore> = inject()

    val playlistItems = MutableStateFlow<List<Any>>(emptyList())
    val accountItems = MutableStateFlow<List<Any>>(emptyList())

    override suspend fun getItems(): List<Any> {
        // The results of build are not used. The page shows whatever the builders leave in
        // playlistItems and accountItems, which are read just after, so the builders must run
        // first.
        PlaylistSectionBuilder(this).build()
        AccountSectionBuilder(this).build()
        return playlistItems.value + accountItems.value + listOf(
            HeaderItem(getString(R.string.display)),
            LinkItem(getString(R.string.live_tv)) { SettingsActions.open(LiveUiSettingsItems()) },
            LinkItem(getString(R.string.vod)) { SettingsActions.open(VodSettingsItems()) },
            HeaderItem("History"),
        ) + listOf(
            Category.Type.LIVE_TV to R.string.live_tv,
            Category.Type.MOVIES to R.string.movies,
            Category.Type.SERIES to R.string.series,
        ).map { (type, title) ->
            LinkItem(getString(title)) {
                // Each history page gets its kind in "type", and the links come in the order live
                // TV, movies, series.
                SettingsActions.open(HistoryItems().apply { arguments = bundleOf("type" to type) })
            }
        }
    }
}
