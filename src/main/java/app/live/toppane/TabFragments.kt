/*
 * The tabs of the live TV top pane each read the channel the live TV EPG selection holds and show
 * either its name and current programme or a grid of its programmes. EpgFragment fills a leanback
 * ArrayObjectAdapter with ProgrammeCardPresenter cards built from ChannelRepository's programmes,
 * filtered against the current time. ReplayFragment only flips replay, so its cards show past
 * programmes and a click opens the catchup player. Each view reads the selection and the clock
 * once, when it is created.
 */
package app.live.toppane

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.navigation.Navigation
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardHolder
import app.di.injection
import app.items.shownName
import app.model.Channel
import app.model.ChannelRepository
import app.model.EpgInfo
import com.staff.lvnew.R
import fr.selleren.atv.databinding.TopPaneEpgCardBinding
import fr.selleren.atv.scenes.live.liveTv
import org.kodein.di.direct
import org.kodein.di.instance
import java.text.DateFormat
import java.util.Date

/**
 * Null when no EPG item is selected.
 */
val Fragment.playingChannel: Channel? get() = liveTv.epg.selection.value?.item?.channel

/** The Information tab: the channel playing and its programme on air. */
class InfoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TopPaneInfoInflater(inflater, container, false)
        binding.channelName.text = playingChannel?.let(::shownName)
        // The fallback text shows both when no channel is playing and when the channel has no
        // programme on air.
        binding.title.text = playingChannel?.epg?.title ?: getString(R.string.no_epg_found)
        return binding.root
    }
}

/** A programme card: start time and title; a replay card opens the catchup player. */
class ProgrammeCardPresenter(private val channel: Channel, private val replay: Boolean) :
    BindingViewHolder<TopPaneEpgCardBinding>(TopPaneEpgCardInflater) {
    override fun bind(holder: CardHolder<TopPaneEpgCardBinding>, item: Any?) {
        val epg = item as EpgInfo
        // start is epoch milliseconds, formatted as a short local time.
        holder.binding.time.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(epg.start))
        holder.binding.title.text = epg.title
        // Only replay cards react to a click; "channel_id" and "start" tell the catchup player
        // which programme to play.
        if (replay) holder.view.setOnClickListener { v ->
            Navigation.findNavController(v).navigate(R.id.open_catchup_player, bundleOf("channel_id" to channel.id, "start" to epg.start))
        }
    }
}

/** The "To come" tab: the programmes of the channel playing that have not started. */
open class EpgFragment : Fragment() {
    protected open val replay = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TopPaneEpgInflater(inflater, container, false)
        // With no channel playing, the grid is returned without an adapter and stays empty.
        val channel = playingChannel ?: return binding.root
        val now = System.currentTimeMillis()
        val adapter = ArrayObjectAdapter(ProgrammeCardPresenter(channel, replay))
        adapter.setItems(injection.direct.instance<ChannelRepository>().programmesOf(channel)
            .filter { if (replay) it.end <= now else it.start > now }, null)
        binding.grid.adapter = ItemBridgeAdapter(adapter)
        return binding.root
    }
}

/** The Replay tab: the past programmes of the channel playing. */
class ReplayFragment : EpgFragment() {
    override val replay = true
}
