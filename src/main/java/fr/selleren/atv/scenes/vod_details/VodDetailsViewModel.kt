package fr.selleren.atv.scenes.vod_details

import android.content.Context
import android.os.Bundle
import app.dialog.VodAction
import app.ui.models.SimpleRow
import app.ui.models.VodHeaderItem
import app.vod.VodRepository
import com.staff.lvnew.R

/** The rows of one VOD's details: its header, then a series' seasons. */
class VodDetailsViewModel(
    val context: Context,
    private val repository: VodRepository,
    private val arguments: Bundle,
) {
    /** Fails when the repository has no such VOD. */
    fun rows(): Result<List<Any>> = runCatching {
        val vod = repository.get(arguments)
        val header = VodHeaderItem(vod.provider, vod.name.value, vod.logoUrl, vod.synopsis, VodAction.of(vod), vod.infos)
        if (vod.seasons.isEmpty()) listOf(header)
        else listOf(header, SimpleRow(context.getString(R.string.seasons), vod.seasons))
    }
}
