/*
 * Caption cards show the groups and the select-all action, and channel cards the list. Focusing a
 * group row refilters items, whose collector rebuilds the channel cards; selected gathers the
 * channels picked through the holder interface.
 */
package app.live.explorer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.DispatchLambda
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardHolder
import app.di.injection
import app.grid.RowSelectionListener
import app.items.ProgramItem
import app.model.Channel
import app.model.ChannelGroup
import app.model.ChannelRepository
import app.nav.ExplorerFragmentHolder
import app.ui.bindings.CaptionCardBinding
import app.ui.bindings.GroupedChannelsBinding
import app.ui.channel.ChannelCardSelector
import com.staff.lvnew.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** A caption card per item, with [label]'s text; a click hands the item to [onClick]. */
class CaptionPresenter(private val label: (Any?) -> String, private val onClick: (Any?) -> Unit = {}) :
    BindingViewHolder<CaptionCardBinding>(CaptionCardBinding::inflate) {
    // Sets the click listener on every bind, so a reused card reports its current item.
    override fun bind(holder: CardHolder<CaptionCardBinding>, item: Any?) {
        holder.binding.title.text = label(item)
        holder.binding.card.setOnClickListener { onClick(item) }
    }
}

/**
 * Groups on the left ("All channels" first), the channels of the group in focus beside them, and
 * a "Select all" action that selects every channel listed.
 */
class ExplorerFragment : Fragment(), ExplorerFragmentHolder {
    /**
     * Resolved at construction, so the container must already exist, which App.onCreate ensures
     * before any activity starts.
     */
    private val repository = injection.direct.instance<ChannelRepository>()
    override val items = MutableStateFlow<List<Channel>>(emptyList())
    val selected = MutableStateFlow<Set<Channel>>(emptySet())
    private var binding: GroupedChannelsBinding? = null
    /**
     * Index 0 is the built "All channels" group; positions in the groups grid index straight into
     * this list.
     */
    private var groups = emptyList<ChannelGroup>()
    private val groupSelection = RowSelectionListener { position ->
        val ids = groups.getOrNull(position)?.channelIds
        items.value = repository.channels.value.filter { ids == null || it.id in ids }
    }

    /**
     * A set, so picking a channel twice keeps a single entry.
     */
    override fun selectItem(item: Channel) = selected.update { it + item }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<GroupedChannelsBinding>(inflater, R.layout.grouped_channels, container, false)
        this.binding = binding
        // Holds the ids of the channels present now; later filtering on this group uses this fixed
        // list.
        val all = ChannelGroup(getString(R.string.all_channels), repository.channels.value.map { it.id })
        groups = listOf(all) + repository.groups.value
        binding.groups.adapter = ItemBridgeAdapter(
            ArrayObjectAdapter(CaptionPresenter({ (it as ChannelGroup).name })).apply { setItems(groups, null) })
        binding.groups.addOnChildViewHolderSelectedListener(groupSelection)
        val channels = ArrayObjectAdapter(ChannelCardSelector())
        binding.channels.adapter = ItemBridgeAdapter(channels)
        binding.actions.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // One Unit item makes one select-all card; its click hands this fragment to DispatchLambda
        // 1.
        binding.actions.adapter = ItemBridgeAdapter(ArrayObjectAdapter(
            CaptionPresenter({ getString(R.string.select_all) }, { DispatchLambda(1, null, this).invoke() })).apply { add(Unit) })
        // All channels are shown before any group row reports focus.
        items.value = repository.channels.value
        // Each list is mapped anew into fresh ProgramItems, whose titles are read at construction.
        viewLifecycleOwner.lifecycleScope.launch { items.collect { list -> channels.setItems(list.map(::ProgramItem), null) } }
        return binding.getRoot()
    }

    override fun onDestroyView() {
        // Runs while the binding is still set, handing over the groups grid and the listener added
        // in onCreateView.
        binding?.let { DispatchLambda(29, it.groups, groupSelection).invoke() }
        binding = null
        super.onDestroyView()
    }
}
