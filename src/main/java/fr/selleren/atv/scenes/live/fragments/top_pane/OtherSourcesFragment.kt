/*
 * Lists the repository's channels that share the playing channel's name, ignoring case, but not
 * its id, and shows them as EPG items in the pane's grid. The list is a snapshot taken when the
 * view is built and does not follow later changes.
 */
package fr.selleren.atv.scenes.live.fragments.top_pane

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import app.di.injection
import app.epg.EpgItemViewHolder
import app.live.toppane.TopPaneOtherSourcesInflater
import app.live.toppane.playingChannel
import app.livetv.EpgItem
import app.model.ChannelRepository
import org.kodein.di.direct
import org.kodein.di.instance

/** The other channels of the same name as the one playing, as EPG rows to switch to. */
class OtherSourcesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TopPaneOtherSourcesInflater(inflater, container, false)
        val playing = playingChannel
        val adapter = ArrayObjectAdapter(EpgItemViewHolder())
        // With no playing channel, every channel is filtered out. For example, with "News HD"
        // playing as id 5, "news hd" with id 9 is kept and id 5 itself is skipped.
        adapter.setItems(injection.direct.instance<ChannelRepository>().channels.value
            .filter { playing != null && it.id != playing.id && it.name.equals(playing.name, true) }.map(::EpgItem), null)
        binding.grid.adapter = ItemBridgeAdapter(adapter)
        return binding.root
    }
}
