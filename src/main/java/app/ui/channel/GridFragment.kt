/*
 * Shows every channel in a four-column grid and picks a card presenter per channel. The adapter
 * belongs to the fragment and is wrapped in a new ItemBridgeAdapter for each view. Channel lists
 * are collected for the view's lifetime. A TrackerController listener is added in onViewCreated
 * and removed in onDestroyView; each time it fires, it rebinds every card.
 */
package app.ui.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.lifecycleScope
import app.channels.FallbackProgramItemBinder
import app.channels.ProgramItemBinder
import app.di.injection
import app.items.ProgramItem
import app.model.ChannelRepository
import app.work.TrackerController
import app.work.TrackerListener
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** Channel cards: the full card for a channel with a logo, the fallback card for one without. */
class ChannelCardSelector : PresenterSelector() {
    private val full = ProgramItemBinder()
    private val fallback = FallbackProgramItemBinder()

    /**
     * The item must be a ProgramItem; for example, a channel whose logoUrl is null gets the
     * fallback card.
     */
    override fun getPresenter(item: Any?): Presenter = if ((item as ProgramItem).channel.logoUrl == null) fallback else full

    /**
     * The array lists every presenter that getPresenter can return.
     */
    override fun getPresenters(): Array<Presenter> = arrayOf(full, fallback)
}

/** The grid of every channel; the cards' progress is redrawn each minute. */
class GridFragment : Fragment() {
    private val tracker = injection.direct.instance<TrackerController>()
    /**
     * The adapter is created once per fragment, so its items survive view recreation until the
     * next emission replaces them.
     */
    private val adapter = ArrayObjectAdapter(ChannelCardSelector())
    /**
     * Notifying the whole range rebinds every card, which redraws its progress.
     */
    private val refresh = TrackerListener { adapter.notifyArrayItemRangeChanged(0, adapter.size()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChannelGridInflater(inflater, container, false)
        binding.grid.setNumColumns(4)
        binding.grid.adapter = ItemBridgeAdapter(adapter)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This call is paired with the remove in onDestroyView, so each view registers the
        // listener once.
        tracker.add(refresh)
        viewLifecycleOwner.lifecycleScope.launch {
            // With a null diff callback, setItems replaces the whole list on each emission.
            injection.direct.instance<ChannelRepository>().channels.collect { adapter.setItems(it.map(::ProgramItem), null) }
        }
    }

    override fun onDestroyView() {
        tracker.remove(refresh)
        super.onDestroyView()
    }
}
