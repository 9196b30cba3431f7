package fr.selleren.atv.scenes.settings

import app.actions.DispatchLambda
import app.dialog.DialogInfo
import app.model.ChannelRepository
import app.ui.HeaderItem
import app.ui.SettingsSection
import app.ui.inject
import com.staff.lvnew.R
import domain.EpgSource
import domain.EpgSourceRepository
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import playlists.PlaylistItemRepository
import settings.TextInfoItem
import util.showMessage

/**
 * The page of an EPG source ("source"), or of a new one without it: its address row asks for the
 * address, stores the source and reads the EPG sources again. An invalid address or a failed store shows its error dialog.
 */
class EpgSourcePage : SettingsSection() {
    @Suppress("DEPRECATION")
    private val source get() = arguments?.getSerializable("source") as EpgSource?

    override suspend fun getItems(): List<Any> = listOf(
        HeaderItem(getString(R.string.epg)),
        TextInfoItem(source?.name ?: getString(R.string.add_a_source), source?.url.orEmpty(), ::save, null),
    )

    fun save(url: String) {
        val host = runCatching { URL(url).host }.getOrElse {
            return showMessage { DispatchLambda(18, this, it)() as DialogInfo }
        }
        val sources = inject<EpgSourceRepository>().value
        val result = sources.addSource(EpgSource(host, url), source)
        if (result.isFailure) showMessage { DispatchLambda(17, this, result)() as DialogInfo }
        else launchTask {
            inject<ChannelRepository>().value.loadGuide(sources, inject<PlaylistItemRepository>().value)
            withContext(Dispatchers.Main) { parentFragmentManager.popBackStack() }
        }
    }
}
