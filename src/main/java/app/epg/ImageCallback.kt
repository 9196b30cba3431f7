package app.epg

import android.view.View
import app.adapter.BindingViewHolder
import com.staff.lvnew.R

/**
 * Hears whether a card's image loaded.
 * Kinds 0, 1 and 3 (channel logos): the channel name stands in for the logo until one loads.
 */
class ImageCallback(private val holder: BindingViewHolder.ViewHolder<*>, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        when (kind) {
            0, 1, 3 -> holder.view.findViewById<View>(R.id.fallbackText)?.visibility = if (loaded) View.GONE else View.VISIBLE
            // 6 (VOD header logo): the title shows only when no logo loads.
            6 -> holder.view.findViewById<View>(R.id.title)?.alpha = if (loaded) 0f else 1f
        }
    }
}
