package app.channels

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.findFragment
import app.actions.DispatchLambda
import app.adapter.BindingViewHolder
import app.items.ProgramItem
import app.di.injection
import app.livetv.EpgItem
import app.livetv.EpgSelection
import fr.selleren.atv.scenes.live.liveTv
import mc.ViewModel
import org.kodein.di.direct
import org.kodein.di.instance
import kotlin.time.Duration
import fr.selleren.atv.scenes.live.LiveTvViewModel
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelDetailsDialog

private fun epgItemOf(item: Any): EpgItem = item as? EpgItem ?: EpgItem((item as ProgramItem).channel)

/**
 * A channel card's click (kinds 0 and 1: a grid card, 10: an EPG row):
 * plays the channel live and closes the pane (a grid card only while hiding channels on click).
 */
class ItemClickListener(private val item: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind < 10 && !injection.direct.instance<ViewModel>().liveUi.hideChannelsOnClick)
            v.findFragment<Fragment>().liveTv.epg.selection.value = EpgSelection(epgItemOf(item), Duration.ZERO)
        else DispatchLambda(15, epgItemOf(item), v.findFragment<Fragment>().activityViewModels<LiveTvViewModel>()).invoke()
    }
}

/**
 * A channel card's long click (kinds 0, 1 and 2, as for [ItemClickListener]): opens the
 * channel's details.
 */
class ItemLongClickListener(
    private val holder: BindingViewHolder.ViewHolder<*>,
    private val item: Any,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val dialog = ChannelDetailsDialog()
        dialog.arguments = bundleOf("channel_id" to epgItemOf(item).channel.id)
        dialog.show(holder.view.findFragment<Fragment>().childFragmentManager, "Details")
        return true
    }
}
