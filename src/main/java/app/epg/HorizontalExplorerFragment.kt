/*
 * Builds a horizontal grid view in code, with no layout file, and wraps each channel as an EpgItem
 * card.
 */
package app.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import app.di.injection
import app.livetv.EpgItem
import app.model.ChannelRepository
import org.kodein.di.direct
import org.kodein.di.instance

/** One row of EPG cards, a card per channel with its programme on air. */
class HorizontalExplorerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ArrayObjectAdapter(EpgItemViewHolder())
        // A snapshot: channels that change later appear only when the view is created again.
        adapter.setItems(injection.direct.instance<ChannelRepository>().channels.value.map(::EpgItem), null)
        return HorizontalGridView(requireContext()).apply { this.adapter = ItemBridgeAdapter(adapter) }
    }
}
