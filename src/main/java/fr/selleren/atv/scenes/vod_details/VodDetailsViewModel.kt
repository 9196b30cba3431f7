package fr.selleren.atv.scenes.vod_details

import android.content.Context
import app.dialog.VodAction
import app.ui.models.SimpleRow
import app.ui.models.VodHeaderItem
import app.vod.VodRepository
import com.staff.lvnew.R
import ic.Category

/** The rows of one VOD's details: its header, then a series' seasons. */
class VodDetailsViewModel(
    val context: Context,
    private val repository: VodRepository,
    private val type: Category.Type,
    private val id: Int,
) {
    /** Fails when the repository has no such VOD. */
    fun rows(): Result<List<Any>> = runCatching {
        val vod = repository.get(type, id)
        val header = VodHeaderItem(vod.provider, vod.name.value, vod.logoUrl, vod.synopsis, VodAction.of(vod), vod.infos)
        if (vod.seasons.isEmpty()) listOf(header)
        else listOf(header, SimpleRow(context.getString(R.string.seasons), vod.seasons))
    }
}
