package app.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.filters.FilterFragment
import app.model.VodItem
import com.staff.lvnew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A button of a VOD: play it, or look for the same title at other providers. */
data class VodAction(val vod: VodItem, val type: Type) {
    enum class Type(val title: Int) { PLAY(R.string.playback), OTHER_SOURCES(R.string.other_sources) }

    /** Runs from a background dispatcher; the screens open on the main thread. */
    suspend fun run(fragment: Fragment) = withContext(Dispatchers.Main) {
        when (type) {
            Type.PLAY -> fragment.findNavController()
                .navigate(R.id.open_vod_player, bundleOf("url" to vod.streamUrl, "title" to vod.name.value))
            Type.OTHER_SOURCES -> FilterFragment.of(vod).show(fragment.childFragmentManager, "Filter")
        }
    }

    companion object {
        /** Play when the VOD has a stream, then other sources. */
        fun of(vod: VodItem) = listOfNotNull(vod.streamUrl?.let { VodAction(vod, Type.PLAY) }, VodAction(vod, Type.OTHER_SOURCES))
    }
}
