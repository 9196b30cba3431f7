package fr.selleren.atv.scenes.vod_details

import android.content.Context
import app.dialog.VodAction
import app.ui.models.SimpleRow
import app.ui.models.VodHeaderItem
import app.util.vodTypeOf
import app.vod.VodRepository
import com.staff.lvnew.R
import ic.Category
import mc.ViewModel

/** The rows of one VOD's details: its header, then a series' seasons, then its actors and the other VODs of its category unless hidden. */
class VodDetailsViewModel(
    val context: Context,
    private val repository: VodRepository,
    private val type: Category.Type,
    private val id: Int,
    private val preferences: ViewModel,
) {
    /** Fails when the repository has no such VOD. */
    fun rows(): Result<List<Any>> = runCatching {
        val vod = repository.get(type, id)
        val header = VodHeaderItem(vod.provider, vod.name.value, vod.logoUrl, vod.synopsis, VodAction.of(vod), vod.infos)
        val rows = if (vod.seasons.isEmpty()) listOf(header)
        else listOf(header, SimpleRow(context.getString(R.string.seasons), vod.seasons))
        val similar = repository.items.value.filter { it.group == vod.group && it.name != vod.name && vodTypeOf(it) == type }.distinctBy { it.name }
        (if (vod.actors.isEmpty() || !preferences.vodUi.showActors()) rows
        else rows + SimpleRow(context.getString(R.string.actors), vod.actors)) +
            listOfNotNull(SimpleRow(context.getString(R.string.similar_content), similar).takeIf { similar.any() && preferences.vodUi.showSimilarContent() })
    }
}
